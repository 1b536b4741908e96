/*
 * Routes several unrelated callback interfaces through one class: the constructor's target object
 * and integer kind decide how target is cast and which branch each entry point runs. onFailure,
 * onCommitContent and onProgress use target directly with no kind check, while onMessage, onReply
 * and attachCompleter switch on kind. onMessage answers incoming channel messages by registering
 * instances or checking an SSL error type, replying with a one-element list on success or a
 * three-element error list; onReply reads replies of that same shape to messages sent earlier.
 * attachCompleter either stores a completer on a listener or shuts down a CameraX instance and
 * releases its cameras. Every use casts target with as, so a kind paired with the wrong target
 * type throws ClassCastException at the first cast.
 */
package app.camera

import android.content.ClipData
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.CameraX
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.ReleaseCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import app.dispatch.CallbackHolder
import app.dispatch.InstanceManager
import app.dispatch.MultiHandler
import app.dispatch.WebKitError

import callbacks.MessageReply

import cameracore.SharedHelpers

import channels.MessageHandler
import channels.ReplyHandler

import com.google.android.gms.tasks.OnFailureListener
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

import completer.FutureResolver

import concurrent.Completer

import progress.Progress
import progress.ProgressCounter
import progress.ProgressListener

import signin.SignInCallback
import signin.SignInErrorType
import signin.SignInException
import signin.SignInResults

import webview.InstanceReference
import webview.NamedProxyApi
import webview.NamedProxyInstance
import webview.ProxyApi
import webview.ProxyInstance
import webview.SslErrorApi
import webview.SslErrorType

// Shared callback; [kind] selects which behaviour each entry point runs.
class PigeonHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    FutureResolver, OnFailureListener, ProgressListener, MessageHandler, ReplyHandler {

    /**
     * Turns any failure into a SignInException of type AUTHORIZE_FAILURE, built from the
     * exception's message with null as its third argument. Target is cast to a nullable
     * SignInCallback, so a null target is handed on to SignInResults.fail as null instead of being
     * rejected here.
     */
    override fun onFailure(e: Exception) {
        val fault = SignInException(SignInErrorType.AUTHORIZE_FAILURE, e.message, null)
        SignInResults.fail(target as SignInCallback?, fault)
    }

    /**
     * Turns content committed by an IME into a ContentInfoCompat and hands it to target, which must
     * be an AppCompatEditText or null.
     */
    fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // extras starts as the caller's opts and is replaced only on the permission path below.
        // Because that path either makes a new Bundle or copies opts, the caller's Bundle is never
        // written to.
        var extras: Bundle? = opts
        // From API 25 (N_MR1), the read permission flag means permission must be requested before
        // the content can be read. If that request throws, the content is refused and nothing is
        // passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // The platform InputContentInfo is stored in extras under the extra key. This happens
            // only on this path, so below API 25, or when the grant flag is clear, extras is
            // exactly the opts that was passed in.
            val info = inputContentInfo.impl.inputContentInfo
            if (extras == null) {
                extras = Bundle()
            } else {
                // Bundle(extras) copies the caller's entries into a new Bundle, so putting the key
                // below leaves opts as it was; a null opts gets a fresh empty Bundle instead.
                extras = Bundle(extras)
            }
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                info
            )
        }
        val content = inputContentInfo.impl
        // The clip holds a single item, the content URI, labelled with the content's description.
        // The link URI does not go into the clip; it is set on the builder further down.
        val clip = ClipData(
            content.description,
            ClipData.Item(content.contentUri)
        )
        // API 31 (S) and up uses the platform builder, while older levels fill one by hand. Both
        // paths use the input method as the source, so the two levels behave the same.
        val builder: ContentInfoCompat.BuilderCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContentInfoCompat.BuilderCompat31Impl(
                clip,
                ContentInfo.SOURCE_INPUT_METHOD
            )
        } else {
            val compatBuilder = ContentInfoCompat.BuilderCompatImpl()
            compatBuilder.clip = clip
            compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
            compatBuilder
        }
        builder.setLinkUri(content.linkUri)
        builder.setExtras(extras)
        val payload: ContentInfoCompat = builder.build()
        // Target is cast as a nullable AppCompatEditText, so a target of any other type throws
        // here, after permission may already have been requested. Example: on API 30 with the
        // grant flag set and opts null, permission is requested, extras becomes a new Bundle
        // holding the info, BuilderCompatImpl is filled by hand, and the method returns true only
        // if performReceiveContent hands back null.
        val remaining = ViewCompat.performReceiveContent(target as AppCompatEditText?, payload)
        // Returns true only when the view took all of the content, so that nothing remains.
        return remaining == null
    }

    /**
     * Target must be a non-null ProgressCounter. The cast throws otherwise, before the count is
     * touched or anything is passed on.
     */
    override fun onProgress(progress: Progress) {
        val counter = target as ProgressCounter
        // The count is raised under the counter's lock, and only then is the progress passed
        // on. Readers of the count that hold the same lock never see a half-done update.
        synchronized(counter.lock) {
            counter.count++
        }
        // counter.onProgress is called after the synchronized block has ended, so it runs without
        // holding counter.lock.
        counter.onProgress(progress)
    }

    /**
     * Each branch sends one reply once its casts succeed. The success reply is a one-element list
     * and the error reply is a three-element list, which is the shape the onReply branches read
     * back.
     */
    override fun onMessage(message: Any?, reply: MessageReply) {
        when (kind) {
            16 -> {
                val target = target as ProxyApi
                // The message must be a List whose first element is a Long identifier. This cast
                // runs outside the try, so a malformed message throws out of onMessage and no
                // reply is sent.
                val identifier = (message as List<*>)[0] as Long
                val wrapped = try {
                    // A ProxyInstance wrapping target is registered under the identifier. Any
                    // Throwable thrown by addInstance is caught and becomes the error reply
                    // instead of leaving this method.
                    target.registrar.instanceManager.addInstance(identifier, ProxyInstance(target))
                    // Success is a list holding one null, so the receiver sees a size of 1 instead
                    // of an error triple.
                    listOf(null)
                } catch (e: Throwable) {
                    // WebKitError errors pass their three fields through unchanged. Any other
                    // Throwable is sent as its class name, its toString, and its cause plus stack
                    // trace.
                    if (e is WebKitError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        // Example: an IllegalStateException with no cause yields
                        // "IllegalStateException", its toString, and a third element that begins
                        // with "Cause: null, Stacktrace: ".
                        listOf(e.javaClass.simpleName, e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                // The reply is sent after the try has produced its list, so it is sent once
                // whether registration succeeded or failed. An exception thrown by reply itself is
                // not caught here.
                reply.reply(wrapped)
            }

            21 -> {
                val target = target as NamedProxyApi
                // For this kind the message layout is [identifier as Long, name as String]. Both
                // casts run before the try, so an element of the wrong type throws and no reply is
                // sent.
                val list = message as List<*>
                val identifier = list[0] as Long
                val name = list[1] as String
                val wrapped = try {
                    // This works like kind 16, except that the registered instance also carries
                    // the name taken from the message.
                    target.registrar.instanceManager.addInstance(identifier, NamedProxyInstance(name, target))
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebKitError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                val target = target as SslErrorApi
                val list = message as List<*>
                // The message layout here is [SslError, SslErrorType]. These casts also run
                // outside the try, so a bad element throws instead of producing an error reply.
                val sslError = list[0] as SslError
                val type = list[1] as SslErrorType
                val wrapped = try {
                    // Map the error type to the native SslError constant.
                    val error = when (type) {
                        SslErrorType.NOT_YET_VALID -> SslError.SSL_NOTYETVALID
                        SslErrorType.EXPIRED -> SslError.SSL_EXPIRED
                        SslErrorType.ID_MISMATCH -> SslError.SSL_IDMISMATCH
                        SslErrorType.UNTRUSTED -> SslError.SSL_UNTRUSTED
                        SslErrorType.DATE_INVALID -> SslError.SSL_DATE_INVALID
                        SslErrorType.INVALID -> SslError.SSL_INVALID
                        // UNKNOWN throws inside the try. It is therefore not thrown to the caller
                        // but replied as a three-element error list whose first element is
                        // "IllegalArgumentException".
                        SslErrorType.UNKNOWN -> throw IllegalArgumentException(
                            "$type doesn't represent a native value."
                        )
                        else -> -1
                    }
                    // Example: type EXPIRED maps to SslError.SSL_EXPIRED, and the reply is a
                    // one-element list holding the Boolean sslError.hasError returns for that
                    // constant.
                    listOf(sslError.hasError(error))
                } catch (e: Throwable) {
                    if (e is WebKitError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(
                                e
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Target is cast to InstanceReference for kind 9 and to CallbackHolder for every other kind.
     * No branch returns a value or throws on purpose; every outcome is a log line or a call to
     * SharedHelpers.
     */
    override fun onReply(response: Any?) {
        // Each kind reads the reply to a message it sent earlier. A reply that is not a List (null
        // included) counts as a channel failure. A List with more than one element holds code,
        // message and details for a WebKitError. Any other List is treated as success and nothing is
        // done.
        when (kind) {
            9 -> {
                // Kind 9 only logs. Neither a success nor a failure reply here changes target or
                // calls any callback.
                val target = target as InstanceReference
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        // code and message are cast to non-null String, so an error list with a
                        // null code or message throws at this cast. Only details may be null.
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        Result.failure<Unit>(WebKitError(code, message, details))
                        // The failure is logged with the identifier, so the one whose reference
                        // was not removed can be traced.
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + target.identifier)
                    }
                } else {
                    val error = WebKitError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", "")
                    Result.failure<Unit>(error)
                    // Both failure paths write the same log line, so the log alone does not tell a
                    // channel failure from an error reply.
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + target.identifier)
                }
            }
            // Kinds 10 to 28 all follow this pattern and differ only in the type name reported
            // to target.callback. They send errors to failWithError, or failWithChannelError when
            // the channel fails.
            10 -> {
                // From here on, the cast to CallbackHolder runs before the response is examined,
                // so a target of another type throws even when the reply is a success.
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        // The type name given to failWithError is the same as the type segment of
                        // the channel name in the channel-error branch below. Keep the two in step
                        // when changing either one.
                        SharedHelpers.failWithError(error, "AndroidMessage", target.callback)
                    }
                } else {
                    // A null or non-List response lands here. failWithChannelError gets code,
                    // message and details as separate strings together with the type name, not a
                    // ready-made WebKitError.
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                        "", "AndroidMessage", target.callback
                    )
                }
            }
            11 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        // Example: the reply ["x", "y", null] has size 3, so failWithError is
                        // called with a WebKitError whose code is x, message y and details null,
                        // under the type name Certificate.
                        SharedHelpers.failWithError(error, "Certificate", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                        "", "Certificate", target.callback
                    )
                }
            }
            12 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "ClientCertRequest", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                        "", "ClientCertRequest", target.callback
                    )
                }
            }
            13 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                // A one-element list, the success shape that onMessage also sends, has size 1 and
                // skips both failure calls. In that case the callback is not called from this
                // branch.
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "ConsoleMessage", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                        "", "ConsoleMessage", target.callback
                    )
                }
            }
            14 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "CookieManager", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                        "", "CookieManager", target.callback
                    )
                }
            }
            15 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "CustomViewCallback", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                        "", "CustomViewCallback", target.callback
                    )
                }
            }
            // Kind 16 has no case in this when, so a kind-16 handler's reply goes to the else
            // branch and is reported as View. onMessage is where kind 16 has its own branch.
            17 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "FileChooserParams", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                        "", "FileChooserParams", target.callback
                    )
                }
            }
            18 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "FlutterAssetManager", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                        "", "FlutterAssetManager", target.callback
                    )
                }
            }
            19 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "GeolocationPermissionsCallback", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                        "", "GeolocationPermissionsCallback", target.callback
                    )
                }
            }
            20 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "HttpAuthHandler", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'.",
                        "", "HttpAuthHandler", target.callback
                    )
                }
            }
            // Kind 21 is not matched here either, so a kind-21 handler's reply is reported under
            // View by the else branch.
            22 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "PermissionRequest", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                        "", "PermissionRequest", target.callback
                    )
                }
            }
            23 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "PrivateKey", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.",
                        "", "PrivateKey", target.callback
                    )
                }
            }
            24 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "SslCertificate", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                        "", "SslCertificate", target.callback
                    )
                }
            }
            25 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "SslCertificateDName", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance'.",
                        "", "SslCertificateDName", target.callback
                    )
                }
            }
            26 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "SslError", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslError.pigeon_newInstance'.",
                        "", "SslError", target.callback
                    )
                }
            }
            // Kind 27 has no case, so like any other unlisted kind it reaches the else branch
            // below.
            28 -> {
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "SslErrorHandler", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance'.",
                        "", "SslErrorHandler", target.callback
                    )
                }
            }
            else -> {
                // This branch takes every kind not matched above, including 0 to 8, 16, 21, 27,
                // values above 28 and negatives. All of them report failures under the type name
                // View.
                val target = target as CallbackHolder
                val list = response as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = WebKitError(code, message, details)
                        SharedHelpers.failWithError(error, "View", target.callback)
                    }
                } else {
                    SharedHelpers.failWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance'.",
                        "", "View", target.callback
                    )
                }
            }
        }
    }

    /**
     * Kind 0 sets up a request-complete listener. Every other kind shuts down the CameraX held in
     * target.
     */
    override fun attachCompleter(completer: Completer): Any {
        // For kind 0 the completer is stored on target and the method returns without completing
        // it. For other kinds the completer is not completed here; it is passed into the
        // ReleaseCallback attached to the deinit future at the end.
        when (kind) {
            0 -> {
                val target = target as CompletionListener
                target.completer = completer
                // The returned string embeds target's toString. The listener's completer field is
                // already set when the string is built.
                return "RequestCompleteListener[$target]"
            }
            else -> {
                // Any kind other than 0 requires target to be a CameraX. A different type throws
                // here, before the worker is shut down.
                val cameraX = target as CameraX
                // Runs before the repository lock is taken, so it does not depend on the state of
                // the cameras or of those being released.
                cameraX.worker.shutdown()
                val repository: CameraRepository = cameraX.cameraRepository
                val deinitFuture: ListenableFuture<*> = synchronized(repository.lock) {
                    // With no cameras, the current deinit future is reused if one exists;
                    // otherwise an immediate future is used. Nothing is released in that case.
                    if (repository.cameras.isEmpty()) {
                        val current = repository.deinitFuture
                        if (current != null) {
                            current
                        } else {
                            Futures.immediateFuture(null)
                        }
                    } else {
                        // Example: on the first call with two cameras A and B, a new deinit future
                        // is created and stored, A and B are added to releasingCameras, each is
                        // released with its own callback, cameras becomes empty, and the new
                        // future is returned. A second call then takes the empty branch and gets
                        // that same stored future.
                        var future = repository.deinitFuture
                        // The deinit future is created only once. Later calls that find more
                        // cameras reuse the same future rather than making a new one.
                        if (future == null) {
                            // getFuture hands MultiHandler the new future's completer. The future
                            // is stored in the repository before any camera release starts, so a
                            // callback that reads the repository can already see it.
                            future = CallbackToFutureAdapter.getFuture(MultiHandler(repository, 19))
                            repository.deinitFuture = future
                        }
                        // Cameras are copied into releasingCameras before cameras is cleared, so
                        // they stay tracked while their release is still running.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        // The loop runs after releasingCameras already holds every camera. A
                        // release future that is already done runs its callback at once on this
                        // thread through the direct executor while the lock is still held, and the
                        // JVM lock is re-entrant on the same thread.
                        for (camera in repository.cameras.values) {
                            // Each release gets its own callback holding the repository and that
                            // camera. The callback runs on a direct executor.
                            camera.release().addListener(ReleaseCallback(repository, camera, 21), MoreExecutors.directExecutor())
                        }
                        // cameras is cleared while the repository lock is still held. A second
                        // call will not release the same cameras again.
                        repository.cameras.clear()
                        // The stored future is returned in both cases, whether it was just created
                        // or reused from an earlier call.
                        future
                    }
                }
                // The completion callback is attached outside the lock and runs on the camera
                // executor. If it finishes at once, it cannot run while the repository lock is
                // held.
                deinitFuture.addListener(ReleaseCallback(cameraX, completer, 3), cameraX.cameraExecutor)
                // The label is returned without waiting for deinitFuture. The completer is reached
                // only through the listener attached above, once that future finishes.
                return "CameraX shutdownInternal"
            }
        }

    }
}
