package cameraimpl

import completer.FutureCompleter

/** The cameras in use; [deinitCompleter] finishes their release. */
open class CameraRegistry {
    @JvmField val lock = Any()
    @JvmField var deinitCompleter: FutureCompleter? = null
}

/** An image reader, handed in by the camera. */
interface ImageReaderHandle {
    fun acquireLatestImage(): Any?
}

interface ImageAvailableListener {
    fun onImageAvailable(reader: ImageReaderHandle)
}
