/*
 * Plain carriers: a capture request's id, and an id paired with an ImageCaptureError.
 */
package capture

import cameracore.ImageCaptureError

class CaptureRequestInfo(@JvmField val requestId: Int)

class CaptureErrorEvent(@JvmField val requestId: Int, @JvmField val error: ImageCaptureError)
