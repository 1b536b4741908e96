/*
 * Logs a failed API call at error level with its throwable, then hands the callback a failure
 * Result; the channel variant wraps code, message and details in a WebKitError first.
 */
package cameracore

import android.util.Log

import app.dispatch.WebKitError

object SharedHelpers {
    fun failWithError(error: Throwable, apiName: String, callback: (Result<Unit>) -> Unit) {
        Log.e("PigeonApi", "$apiName failed", error)
        callback(Result.failure(error))
    }

    fun failWithChannelError(code: String, message: String, details: String?, apiName: String, callback: (Result<Unit>) -> Unit) {
        failWithError(WebKitError(code, message, details), apiName, callback)
    }
}

class ImageCaptureError(@JvmField val code: Int, message: String, cause: Throwable?) : Exception(message, cause)
