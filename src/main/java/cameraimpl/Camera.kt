package cameraimpl

import concurrent.Completer

/** The cameras in use; [deinitCompleter] finishes their release. */
open class CameraRegistry {
    @JvmField val lock = Any()
    @JvmField var deinitCompleter: Completer? = null
}

/** An image reader, handed in by the camera. */
interface ImageReaderHandle {
    fun acquireLatestImage(): Any?
}

interface ImageAvailableListener {
    fun onImageAvailable(reader: ImageReaderHandle)
}
