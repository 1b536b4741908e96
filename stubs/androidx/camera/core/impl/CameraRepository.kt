// Stand-in for CameraX's camera repository and its cameras.
package androidx.camera.core.impl

import cameraimpl.CameraRegistry
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** The cameras by name, those being released and the deinit future, all under [lock]. */
class CameraRepository : CameraRegistry() {
    @JvmField val cameras = LinkedHashMap<String, CameraInternal>()
    @JvmField val releasingCameras = LinkedHashSet<CameraInternal>()
    @JvmField var deinitFuture: ListenableFuture<*>? = null
}

/** A camera (a device, not rebuilt): release finishes at once. */
class CameraInternal {
    @JvmField var releases = 0

    fun release(): ListenableFuture<Void?> {
        releases++
        return Futures.immediateFuture(null)
    }
}
