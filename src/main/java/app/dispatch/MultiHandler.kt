/*
 * Routes many unrelated callback interfaces through one object. Each override casts the stored
 * target to the type it needs, and where several behaviours share an interface it branches on
 * kind, so kind must match the target's real type or the unchecked cast throws. Message handling
 * answers web-view channel calls by registering an instance and replying with a success or error
 * list. Reply handling turns failed new-instance replies into callback failures. The other
 * overrides bridge task results, camera image arrivals, completer attachment and the conversion
 * from time to sample index.
 */
package app.dispatch

import analytics.MessageLogger
import audio.AudioInput
import callbacks.MessageReply
import cameracore.ImageCaptureError
import cameracore.SharedHelpers
import cameraimpl.CameraRegistry
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageReaderHandle
import capture.CaptureErrorEvent
import capture.CaptureRequestInfo
import channels.MessageHandler
import channels.ReplyHandler
import checks.Preconditions
import completer.FutureResolver
import concurrent.Completer
import concurrent.ResultFuture
import credentialcallbacks.ResultCallback
import credentialcallbacks.SuccessCallback
import executors.SharedExecutors
import extractor.StreamMetadata
import extractor.TimestampConverter
import functions.FutureFunction
import futures.AsyncTransform
import loaders.FetchOperation
import pipeline.CaptureNode
import runnables.DispatchRunnable
import surface.SettableResult
import surface.SurfaceOutputHandle
import tasks.BackgroundTask
import tasks.BackgroundTaskImpl
import tasks.CompleteListener
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskExecutionException
import util.Numbers
import views.ViewMatcher

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.webkit.WebStorage

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Shared callback implementation; [kind] selects which behaviour a call on [target] performs.
 */
class MultiHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : MessageHandler, ReplyHandler, ImageAvailableListener, SuccessListener, ViewMatcher, FutureResolver,
    TimestampConverter, AsyncTransform, TaskContinuation, CompleteListener {

    /**
     * The target is an array of classes, and the view matches if it is an instance of any one of
     * them. An empty array, or a null view, gives false.
     */
    override fun matches(view: View?): Boolean {
        val clazz: Array<Class<*>> = target as Array<Class<*>>
        for (i in clazz.indices) {
            if (clazz[i].isInstance(view)) {
                return true
            }
        }
        return false
    }

    /**
     * Hands the input to the target's transform and casts the result to a future. The cast is
     * nullable, so a null result passes through unchanged.
     */
    override fun apply(input: Any?): ResultFuture? {
        val function: FutureFunction = target as FutureFunction
        return function.transform(input) as ResultFuture?
    }

    /**
     * Kind 13 routes the result through the provider's static success path with the target as its
     * callback. Every other kind delivers straight to the target.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            13 -> {
                CredentialProviderPlayServicesImpl.deliverSuccess(
                    target as SuccessCallback?,
                    result,
                )
            }

            else -> {
                val callback: ResultCallback = target as ResultCallback
                callback.deliver(result)
            }
        }
    }

    /**
     * Converts a finished task's Bundle into a token string, or into an IOException carrying the
     * error name.
     */
    @Throws(IOException::class)
    override fun then(task: BackgroundTask): Any? {
        val taskImpl = task as BackgroundTaskImpl
        // The lock is held only while the task state is read. The Bundle is parsed after it is
        // released.
        val result = synchronized(taskImpl.lock) {
            // Cancellation is checked before any stored exception, so a canceled task always
            // reports CancellationException.
            Preconditions.checkState("Task is not yet complete", taskImpl.complete)
            if (taskImpl.canceled) {
                throw CancellationException("Task is already canceled.")
            }
            // An IOException is rethrown as-is so callers see its original message. Any other
            // failure is wrapped in TaskExecutionException.
            if (IOException::class.java.isInstance(taskImpl.exception)) {
                throw IOException::class.java.cast(taskImpl.exception)
            }
            val exception = taskImpl.exception
            if (exception != null) {
                throw TaskExecutionException(exception)
            }
            taskImpl.result
        }
        // A null result, or one of any type other than Bundle, is treated the same as an
        // unavailable service.
        val bundle = result as? Bundle ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // The keys are tried in order: registration_id, then unregistered, then error. The first
        // non-null value wins, so a Bundle holding both an id and an error returns the id.
        val registrationId = bundle.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = bundle.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = bundle.getString("error")
        // The error value RST maps to INSTANCE_ID_RESET. Any other non-null error becomes the
        // exception message verbatim.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Takes the newest image from the reader and passes it to the node. If no image is available,
     * or the reader throws IllegalStateException, it reports an error for the request in progress.
     */
    override fun onImageAvailable(reader: ImageReaderHandle) {
        val node: CaptureNode = target as CaptureNode
        try {
            val image = reader.acquireLatestImage()
            if (image != null) {
                node.onImage(image)
                return
            }
            // If no image was returned and no request is current, the call ends silently.
            val request = node.currentRequest as CaptureRequestInfo?
            if (request != null) {
                val requestId = request.requestId
                val error = ImageCaptureError(2, "Failed to acquire latest image", null)
                node.onError(CaptureErrorEvent(requestId, error))
                return
            }
        } catch (e: IllegalStateException) {
            // The caught exception is attached as the cause. It is dropped when no request is
            // current.
            val request = node.currentRequest as CaptureRequestInfo?
            if (request != null) {
                val error = ImageCaptureError(2, "Failed to acquire latest image", e)
                node.onError(CaptureErrorEvent(request.requestId, error))
            }
        }
    }

    /**
     * Kind 6 registers the shared WebStorage instance under the identifier in args[0]. Any other
     * kind registers a new ManagedWebView built around the api.
     */
    override fun onMessage(message: Any?, reply: MessageReply) {
        when (kind) {
            6 -> {
                val api: WebStorageApi = target as WebStorageApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                // Success replies with a single null. A WebKitError replies with code, message and
                // details. Any other throwable replies with its simple class name, its text, and
                // its cause plus stack trace.
                val wrapped: List<Any?> = try {
                    api.registrar.instanceManager.addInstance(identifier, WebStorage.getInstance())
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebKitError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                val api: WebViewApi = target as WebViewApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    api.registrar.instanceManager.addInstance(identifier, ManagedWebView(api))
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebKitError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e),
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Multiplying before dividing keeps precision. For example, 2,000,000 µs at 44,100 Hz gives
     * 88,200, constrained to between 0 and totalSamples − 1; with 50,000 samples the result is
     * 49,999.
     */
    override fun toTargetTime(timeUs: Long): Long {
        val metadata: StreamMetadata = target as StreamMetadata
        return Numbers.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Each kind selects the API name used in error reports. Kinds not listed, including 6 and 9,
     * fall through to X509Certificate.
     */
    override fun onReply(response: Any?) {
        when (kind) {
            0 -> onNewInstanceReply(response, "WebResourceError")
            1 -> onNewInstanceReply(response, "WebResourceErrorCompat")
            2 -> onNewInstanceReply(response, "WebResourceRequest")
            3 -> onNewInstanceReply(response, "WebResourceResponse")
            4 -> onNewInstanceReply(response, "WebSettings")
            5 -> onNewInstanceReply(response, "WebStorage")
            7 -> onNewInstanceReply(response, "WebView")
            8 -> onNewInstanceReply(response, "WebViewClient")
            10 -> onNewInstanceReply(response, "WebViewPoint")
            else -> onNewInstanceReply(response, "X509Certificate")
        }
    }

    // Handles the reply of a pigeon_newInstance call for the given API; an error list fails the callback.
    private fun onNewInstanceReply(response: Any?, apiName: String) {
        // The target must expose the callback that will be failed.
        val callback = (target as CallbackHolder).callback
        if (response is List<*>) {
            // A list of length one or less is taken as success and does nothing. A longer list is
            // read as code, message and details.
            if (response.size > 1) {
                val code = response[0] as String
                val message = response[1] as String
                val details = response[2] as String?
                SharedHelpers.failWithError(WebKitError(code, message, details), apiName, callback)
            }
        } else {
            // Any reply that is not a list means the channel could not be reached. The channel
            // name is built from apiName.
            SharedHelpers.failWithChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.$apiName.pigeon_newInstance'.",
                "",
                apiName,
                callback,
            )
        }
    }

    /**
     * Stores the completer where the target will later resolve it, or starts work that will
     * resolve it. The returned string labels the attachment.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (kind) {
            19 -> {
                val registry: CameraRegistry = target as CameraRegistry
                // The completer is assigned under the registry lock, so it is set consistently
                // with other code that holds the same lock.
                return synchronized(registry.lock) {
                    registry.deinitCompleter = completer
                    "CameraRepository-deinit"
                }
            }

            20 -> {
                val operation: FetchOperation = target as FetchOperation
                // The fetch runs on the shared default executor. The label appends the uptime at
                // scheduling so repeated fetches of one operation can be told apart.
                SharedExecutors.defaultExecutor().execute(DispatchRunnable(operation, completer, 24))
                return operation.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }

            22 -> {
                val future: SettableResult = target as SettableResult
                // The completer is kept on the future, and the label carries the future's hash
                // code.
                future.completer = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }

            23 -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                val source: AudioInput = target as AudioInput
                // The release work runs on the audio source's own executor, not the shared one.
                source.executor.execute(DispatchRunnable(source, completer, 12))
                return "AudioSource-release"
            }
        }
    }

    /**
     * Ignores the task and logs the Intent held as target, which may be null.
     */
    override fun onComplete(task: BackgroundTask) {
        MessageLogger.log(target as Intent?)
    }
}
