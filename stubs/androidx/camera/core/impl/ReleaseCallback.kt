// Stand-in for CameraX's release and shutdown callbacks.
package androidx.camera.core.impl

import concurrent.Completer

/** Kind 21: the camera [arg] of repository [target] is released; kind 3: the shutdown is done. */
class ReleaseCallback(@JvmField val target: Any?, @JvmField val arg: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            21 -> {
                val repository = target as CameraRepository
                synchronized(repository.lock) {
                    repository.releasingCameras.remove(arg as CameraInternal)
                    if (repository.releasingCameras.isEmpty()) {
                        repository.deinitCompleter?.set(null)
                        repository.deinitCompleter = null
                        repository.deinitFuture = null
                    }
                }
            }

            else -> (arg as Completer).set(null)
        }
    }
}
