package pipeline

import capture.CaptureErrorEvent
import capture.CaptureRequestInfo

/** Takes the images of the request in flight; keeps what it was last given. */
class CaptureNode {
    @JvmField var currentRequest: CaptureRequestInfo? = null
    @JvmField var image: Any? = null
    @JvmField var error: CaptureErrorEvent? = null

    fun onImage(image: Any) {
        this.image = image
    }

    fun onError(error: CaptureErrorEvent) {
        this.error = error
    }
}
