package app.camera

import B1.o_2

import D.e0_2
import D.s0_2
import D.z_2

import H7.N_2
import H7.W_2
import H7.r_2
import H7.s_2
import H7.w_2
import H7.y_2

import J.K_2
import J.Q_2
import J.q0
import J.r0_2

import android.content.ClipData
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import b4.G5_2
import b4.c8_2
import b4.w5_2

import o.u_2

import r1.v_2

import z0.M_2

// Shared callback; [kind] selects which behaviour each entry point runs.
class PigeonHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    m0.i_2, i4.d_2, q0, s7.c_2, s7.b_2 {

    /**
     * Any exception here is reported to target as AUTHORIZE_FAILURE with the exception's message.
     * The third argument is always null.
     */
    override fun K(e: Exception) {
        val fault = B7.a_2(B7.c_2.AUTHORIZE_FAILURE, e.message, null)
        Q3.f_2.b(target as B7.n_2?, fault)
    }

    /**
     * Turns content committed by an IME into a z0.f_2 and hands it to target, which must be a u_2
     * or null.
     */
    fun onCommitContent(inputContentCompatVar: z3.i_2, flags: Int, value: Bundle?): Boolean {
        var valueBundle: Bundle? = value
        // On API 25 and up, flag bit 1 means permission must be requested before the content can
        // be read. If that request throws, the content is refused and nothing is passed on.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                (inputContentCompatVar.x as B0.i_2).m()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // This is read only after the permission request has succeeded. It is stored in the
            // extras so the receiver gets it with the content.
            val info = (inputContentCompatVar.x as B0.i_2).k() as Parcelable?
            if (valueBundle == null) {
                valueBundle = Bundle()
            } else {
                // The incoming Bundle is copied before the extra is added, so the caller's Bundle
                // is never changed.
                valueBundle = Bundle(valueBundle)
            }
            valueBundle.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                info
            )
        }
        val content = inputContentCompatVar.x as B0.i_2
        val clipDataVar = ClipData(
            content.description,
            ClipData.Item(content.l())
        )
        // API 31 and up uses the v_2 builder, while older levels fill a z0.d_2 by hand. Both paths
        // use 2 as the second value, so the two levels behave the same.
        val clipDataBuilderVar: z0.c_2 = if (Build.VERSION.SDK_INT >= 31) {
            v_2(
                clipDataVar,
                2
            )
        } else {
            val z0d = z0.d_2()
            z0d.x = clipDataVar
            z0d.y = 2
            z0d
        }
        clipDataBuilderVar.l(content.r())
        clipDataBuilderVar.e(valueBundle)
        val contentInfoVar: z0.f_2 = clipDataBuilderVar.build()
        val contentInfoCompat2 = M_2.g(target as u_2?, contentInfoVar)
        // Returns true only when M_2.g returns null. Any non-null result from it makes this false.
        return contentInfoCompat2 == null
    }

    override fun f(progress: r0_2) {
        val s0Var = target as s0_2
        // The counter is raised under the lock on s0Var.w, and only then is the progress passed
        // on. Readers of y that hold the same lock never see a half-done update.
        synchronized(s0Var.w) {
            s0Var.y++
        }
        s0Var.f(progress)
    }

    override fun g(context: Any?, value: l4.f_2) {
        // kind 16 and kind 21 are handled by name; every other kind runs the SslError branch.
        when (kind) {
            16 -> {
                val target = target as s_2
                // This cast sits outside the try. A first element that is not a Long throws here,
                // and no reply is sent.
                val longValue = (context as List<*>)[0] as Long
                val list = try {
                    (target.a.z as H7.c_2).a(longValue, r_2(target))
                    // Success is replied as a wrapper around null, because the call has no result
                    // value.
                    L7.j_2.c(null)
                } catch (e: Throwable) {
                    // H7.a_2 errors pass their three fields through unchanged. Any other Throwable
                    // is sent as its class name, its toString, and its cause plus stack trace.
                    if (e is H7.a_2) {
                        arrayOf<Any?>(e.w, e.x, e.y).let { L7.j_2.d(*it) }
                    } else {
                        arrayOf<Any?>(e.javaClass.simpleName, e.toString(),
                            e0_2.m("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                        ).let { L7.j_2.d(*it) }
                    }
                }
                value.j(list)
            }

            21 -> {
                val target = target as H7.i_2
                val list = context as List<*>
                val longValue = list[0] as Long
                val str = list[1] as String
                val list1 = try {
                    (target.a.z as H7.c_2).a(longValue, y_2(str, target))
                    L7.j_2.c(null)
                } catch (e: Throwable) {
                    if (e is H7.a_2) {
                        arrayOf<Any?>(e.w, e.x, e.y).let { L7.j_2.d(*it) }
                    } else {
                        arrayOf<Any?>(e.javaClass.simpleName,
                            e.toString(),
                            e0_2.m("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                        ).let { L7.j_2.d(*it) }
                    }
                }
                value.j(list1)
            }

            else -> {
                val target = target as w_2
                val list = context as List<*>
                val sslError = list[0] as SslError
                val w = list[1] as W_2
                val list1 = try {
                    // Map the error type to the native SslError constant.
                    val a = when (w) {
                        W_2.NOT_YET_VALID -> 0
                        W_2.EXPIRED -> 1
                        W_2.ID_MISMATCH -> 2
                        W_2.UNTRUSTED -> 3
                        W_2.DATE_INVALID -> 4
                        W_2.INVALID -> 5
                        W_2.UNKNOWN -> throw IllegalArgumentException(
                            "$w doesn't represent a native value."
                        )
                        else -> -1
                    }
                    // The reply carries whether the SslError has the mapped error type.
                    L7.j_2.c(sslError.hasError(a))
                } catch (e: Throwable) {
                    if (e is H7.a_2) {
                        L7.j_2.d(*arrayOf<Any?>(e.w, e.x, e.y))
                    } else {
                        L7.j_2.d(
                            *arrayOf<Any?>(
                                e.javaClass.simpleName,
                                e.toString(),
                                e0_2.m(
                                    "Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(
                                        e
                                    )
                                )
                            )
                        )
                    }
                }
                value.j(list1)
            }
        }
    }

    override fun j(context: Any?) {
        // Each kind reads the reply to a message it sent earlier. A reply that is not a List (null
        // included) counts as a channel failure. A List with more than one element holds code,
        // message and details for an H7.a_2. Any other List is treated as success and nothing is
        // done.
        when (kind) {
            9 -> {
                val target = target as H7.h_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        w5_2.a(H7.a_2(code, message, details))
                        // The failure is logged with target.x so the identifier whose reference
                        // was not removed can be traced.
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + target.x)
                    }
                } else {
                    // A missing reply means the channel could not be reached. The error is built
                    // with empty details.
                    val stack2 = H7.a_2("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", "")
                    w5_2.a(stack2)
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + target.x)
                }
            }
            // Kinds 10 to 28 all follow this pattern and differ only in the type name reported
            // with target.x. They send errors to e0_2.w, or e0_2.z when the channel fails.
            10 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        // The type name given here must match the channel named in the else branch
                        // below, so both failure paths report the same type.
                        e0_2.w(error, "AndroidMessage", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                        "", "AndroidMessage", target.x
                    )
                }
            }
            11 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "Certificate", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                        "", "Certificate", target.x
                    )
                }
            }
            12 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "ClientCertRequest", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                        "", "ClientCertRequest", target.x
                    )
                }
            }
            13 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "ConsoleMessage", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                        "", "ConsoleMessage", target.x
                    )
                }
            }
            14 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "CookieManager", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                        "", "CookieManager", target.x
                    )
                }
            }
            15 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "CustomViewCallback", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                        "", "CustomViewCallback", target.x
                    )
                }
            }
            17 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "FileChooserParams", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                        "", "FileChooserParams", target.x
                    )
                }
            }
            18 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "FlutterAssetManager", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                        "", "FlutterAssetManager", target.x
                    )
                }
            }
            19 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "GeolocationPermissionsCallback", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                        "", "GeolocationPermissionsCallback", target.x
                    )
                }
            }
            20 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "HttpAuthHandler", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'.",
                        "", "HttpAuthHandler", target.x
                    )
                }
            }
            22 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "PermissionRequest", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                        "", "PermissionRequest", target.x
                    )
                }
            }
            23 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "PrivateKey", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.",
                        "", "PrivateKey", target.x
                    )
                }
            }
            24 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "SslCertificate", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                        "", "SslCertificate", target.x
                    )
                }
            }
            25 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "SslCertificateDName", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance'.",
                        "", "SslCertificateDName", target.x
                    )
                }
            }
            26 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "SslError", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslError.pigeon_newInstance'.",
                        "", "SslError", target.x
                    )
                }
            }
            28 -> {
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "SslErrorHandler", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance'.",
                        "", "SslErrorHandler", target.x
                    )
                }
            }
            else -> {
                // Every kind not listed above ends up here and is reported as View.
                val target = target as H7.f_2
                val list = context as? List<*>
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = H7.a_2(code, message, details)
                        e0_2.w(error, "View", target.x)
                    }
                } else {
                    e0_2.z(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance'.",
                        "", "View", target.x
                    )
                }
            }
        }
    }

    /**
     * Kind 0 sets up a request-complete listener. Every other kind shuts down the z_2 held in
     * target.
     */
    override fun w(context: m0.h_2): Any {
        when (kind) {
            // Kind 0 stores the completer on the listener so it can finish the request later. The
            // returned string is only a label.
            0 -> {
                val target = target as CompletionListener
                target.completer = context
                return "RequestCompleteListener[$target]"
            }
            else -> {
                val cameraX = target as z_2
                // Runs before the repository lock is taken, so it does not depend on the state of
                // b or c.
                cameraX.n.e()
                val repository: Q_2 = cameraX.a
                val qId: q4.v_2 = synchronized(repository.a) {
                    // With no entries in b, the current future d is reused if one exists;
                    // otherwise N.m_2.y is used. Nothing is released in that case.
                    val value: q4.v_2 = if (repository.b.isEmpty()) {
                        val current = repository.d
                        if (current != null) {
                            current
                        } else {
                            N.m_2.y
                        }
                    } else {
                        var future = repository.d
                        // d is created only once. Later calls that find more entries in b reuse
                        // the same future rather than making a new one.
                        if (future == null) {
                            future = c8_2.a(N_2(repository, 19))
                            repository.d = future
                        }
                        // Entries are copied into c before b is cleared, so they stay tracked
                        // while their release is still running.
                        repository.c.addAll(repository.b.values)
                        for (qId in repository.b.values as Collection<K_2>) {
                            // Each release gets its own callback holding the repository and that
                            // entry. The callback runs on the executor from G5_2.a().
                            qId.release().a(o_2(repository, qId, 21), G5_2.a())
                        }
                        // b is cleared while the lock on repository.a is still held. A second call
                        // will not release the same entries again.
                        repository.b.clear()
                        future
                    }
                    value
                }
                // The completion callback is attached outside the lock and runs on cameraX.d. If
                // it finishes at once, it cannot run while repository.a is held.
                qId.a(o_2(cameraX, context, 3), cameraX.d)
                return "CameraX shutdownInternal"
            }
        }

    }
}
