// Stand-in for CameraX's camera repository, its cameras and progress callback.
package J

import cameraimpl.CameraRegistry
import q4.v_2

/** The cameras by name ([b]), those being released ([c]) and the deinit future ([d]); [a] is the lock. */
class Q_2 : CameraRegistry() {
    @JvmField val a: Any = lock
    @JvmField val b = LinkedHashMap<String, K_2>()
    @JvmField val c = LinkedHashSet<K_2>()
    @JvmField var d: v_2? = null
}

/** A camera (a device, not rebuilt): release finishes at once. */
class K_2 {
    @JvmField var releases = 0

    fun release(): v_2 {
        releases++
        return v_2().apply { complete(null) }
    }
}

class r0_2

interface q0 {
    fun f(progress: r0_2)
}
