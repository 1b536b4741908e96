/*
 * Tests PigeonHandler under Robolectric, where a wrapped object and an int kind decide what each
 * entry point does. The entry points cover sign-in failures, committed IME content, progress,
 * channel messages answered through MessageReply, channel replies routed to callbacks, and
 * completer attachment. The last two tests cover OffloadAttributes' builder and its surface
 * closing. Replies accumulate in call order in replies.
 */
package app.camera

import android.content.ClipDescription
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.CameraX
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraRepository
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.view.inputmethod.InputContentInfoCompatImpl
import app.dispatch.ApiRegistrar
import app.dispatch.CallbackHolder
import app.dispatch.InstanceManager
import app.dispatch.WebKitError
import callbacks.MessageReply
import concurrent.Completer
import core.DeferredSurface
import java.util.concurrent.CompletableFuture
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import progress.Progress
import progress.ProgressCounter
import signin.SignInCallback
import signin.SignInErrorType
import signin.SignInException
import webview.InstanceReference
import webview.NamedProxyApi
import webview.NamedProxyInstance
import webview.ProxyApi
import webview.ProxyInstance
import webview.SslErrorApi
import webview.SslErrorType

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val replies = mutableListOf<Any?>()
    private val reply = object : MessageReply { override fun reply(reply: Any?) { replies += reply } }
    private val info = InputContentInfo(Uri.parse("content://a/img"), ClipDescription("img", arrayOf("image/png")), Uri.parse("https://a/img"))

    @Test fun onFailureReportsAuthorizeFailure() {
        var got: Result<Any?>? = null
        PigeonHandler(object : SignInCallback { override fun onResult(result: Result<Any?>) { got = result } }, 0).onFailure(Exception("denied"))
        val e = got!!.exceptionOrNull() as SignInException
        // The failure arrives as a SignInException of type AUTHORIZE_FAILURE that keeps the
        // original message.
        assertEquals(listOf(SignInErrorType.AUTHORIZE_FAILURE, "denied"), listOf(e.type, e.message))
    }

    @Test fun onCommitContentDelivers() {
        var got: ContentInfo? = null
        val edit = AppCompatEditText(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, p -> got = p; null } }
        val extras = Bundle().apply { putString("k", "v") }
        assertTrue(PigeonHandler(edit, 0).onCommitContent(InputContentInfoCompat(InputContentInfoCompatImpl(info)), 1, extras))
        val p = got!!
        val x = p.extras!!
        assertEquals(listOf(2, info.linkUri, info.contentUri, "v"), listOf(p.source, p.linkUri, p.clip.getItemAt(0).uri, x.getString("k")))
        // The listener's extras copy k and add the original InputContentInfo under androidx's key,
        // while the caller's bundle keeps only k.
        assertSame(info, x.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        assertEquals(setOf("k"), extras.keySet())
    }

    @Test fun onCommitContentRefusedOrNotTaken() {
        // an IME whose permission token refuses
        val parcel = Parcel.obtain().apply { info.writeToParcel(this, 0); setDataPosition(dataSize() - 4); writeInt(1) }
        // Every transaction on this Binder throws SecurityException.
        parcel.writeStrongBinder(object : Binder() {
            override fun onTransact(c: Int, d: Parcel, r: Parcel?, f: Int) = throw SecurityException()
        })
        parcel.setDataPosition(0)
        var taken = false
        val edit = AppCompatEditText(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, _ -> taken = true; null } }
        // With flag 1, the refusing token makes the commit return false, and the listener never
        // runs.
        assertFalse(PigeonHandler(edit, 0).onCommitContent(InputContentInfoCompat(InputContentInfoCompatImpl(InputContentInfo.CREATOR.createFromParcel(parcel))), 1, null))
        assertFalse(taken)
        // an EditText that keeps none of it
        assertFalse(PigeonHandler(object : AppCompatEditText(ctx) { override fun onReceiveContent(p: ContentInfo) = p }, 0).onCommitContent(InputContentInfoCompat(InputContentInfoCompatImpl(info)), 0, null))
    }

    @Test fun onProgressCounts() {
        val sink = ProgressCounter()
        val p = Progress()
        PigeonHandler(sink, 0).onProgress(p)
        // Exactly one call is expected, carrying the same Progress.
        assertTrue(sink.count == 1 && sink.progress === p)
    }

    @Test fun onMessageNewInstanceRepliesNull() {
        val mgr = InstanceManager()
        PigeonHandler(ProxyApi(ApiRegistrar(ctx, mgr)), 16).onMessage(listOf(5L), reply)
        PigeonHandler(NamedProxyApi(ApiRegistrar(ctx, mgr)), 21).onMessage(listOf(6L, "x"), reply)
        // Kinds 16 and 21 create instances under the given identifiers, and 21 also takes the
        // name. Each answers with a list holding only null.
        assertEquals(listOf(listOf(null), listOf(null)), replies)
        assertTrue(mgr.instances[5L] is ProxyInstance)
        assertEquals("x", (mgr.instances[6L] as NamedProxyInstance).name)
    }

    @Test fun onMessageSslErrorRepliesHasError() {
        val cert = SslCertificate("a", "b", "", "")
        val err = SslError(SslError.SSL_EXPIRED, cert, "https://a")
        val bad = object : SslError(SslError.SSL_EXPIRED, cert, "https://a") {
            override fun hasError(e: Int): Boolean = throw WebKitError("c", "m", "d")
        }
        val h = PigeonHandler(SslErrorApi(), 0)
        // Results land in replies in call order: EXPIRED matches the error's code, UNTRUSTED
        // doesn't, and UNKNOWN can't be converted, so it fails.
        for (w in listOf(SslErrorType.EXPIRED, SslErrorType.UNTRUSTED, SslErrorType.UNKNOWN)) h.onMessage(listOf(err, w), reply)
        h.onMessage(listOf(bad, SslErrorType.EXPIRED), reply)
        assertEquals(listOf(listOf(true), listOf(false)), replies.take(2))
        val u = replies[2] as List<*>
        // A failure reply is a three-item list: the exception's simple class name, its toString,
        // and a cause-and-stacktrace text.
        assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value."), u.take(2))
        assertTrue((u[2] as String).startsWith("Cause: null, Stacktrace: "))
        // A WebKitError thrown by the wrapped call is answered with its own code, message and
        // details.
        assertEquals(listOf("c", "m", "d"), replies[3])
    }

    @Test fun onReplyKind9LogsIdentifier() {
        val h = PigeonHandler(InstanceReference(42L), 9)
        h.onReply(listOf(null))
        h.onReply(listOf("c", "m", null))
        h.onReply("not a list")
        val logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")
        // Three replies give two log lines, each ending with identifier 42.
        assertEquals(2, logs.size)
        assertTrue(logs.all { it.msg.endsWith("identifier: 42") })
    }

    @Test fun onReplyNewInstanceFailsCallback() {
        val got = mutableListOf<Throwable>()
        val cb = CallbackHolder { got += it.exceptionOrNull()!! }
        val h = PigeonHandler(cb, 11)
        h.onReply(listOf(null))
        h.onReply(listOf("c", "m", "d"))
        h.onReply(null)
        PigeonHandler(cb, 99).onReply("x")
        // Trace: the one-null list adds nothing, and the error list gives code c. The null reply
        // gives channel-error naming the Certificate channel, and kind 99's non-list reply names
        // the View channel, for 3 failures.
        assertEquals(3, got.size)
        assertEquals("c", (got[0] as WebKitError).code)
        assertEquals("channel-error", (got[1] as WebKitError).code)
        assertTrue(got[1].message!!.contains(".Certificate.pigeon_newInstance"))
        assertTrue(got[2].message!!.contains(".View.pigeon_newInstance"))
    }

    @Test fun attachCompleterStoresItOrShutsCameraXDown() {
        val l = CompletionListener()
        val c = Completer(null)
        // Kind 0 stores the completer on the listener and labels it with the listener's string
        // form.
        assertEquals("RequestCompleteListener[$l]", PigeonHandler(l, 0).attachCompleter(c))
        assertSame(c, l.completer)
        // other kinds shut CameraX down
        val repo = CameraRepository()
        val cams = List(2) { CameraInternal().also { k -> repo.cameras["c$it"] = k } }
        // Camera work runs inline on the calling thread.
        val cx = CameraX(repo) { it.run() }
        val c1 = Completer(CompletableFuture())
        assertTrue((PigeonHandler(cx, 1).attachCompleter(c1) as String).startsWith("CameraX shutdown"))
        assertTrue(cx.worker.executor.isShutdown)
        // getNow returning null rather than 1 shows the completer already finished with null.
        assertNull(c1.future.getNow(1))
        val c2 = Completer(CompletableFuture())
        PigeonHandler(cx, 1).attachCompleter(c2)
        // A second shutdown still completes its completer but releases no camera again, so each
        // camera shows one release.
        assertEquals(listOf(1, 1), cams.map { it.releases })
        assertNull(c2.future.getNow(1))
    }

    @Test fun buildNeedsPrimaryForSecondary() {
        val a = OffloadAttributes().apply { secondaryAttributeTwo = true }
        // A secondary attribute without primary format support fails the build.
        assertThrows(IllegalStateException::class.java) { a.build() }
        a.primaryFormatSupported = true
        val s = a.build()
        assertEquals(listOf(true, false, true), listOf(s.isFormatSupported, s.secondaryAttributeOne, s.secondaryAttributeTwo))
    }

    @Test fun closeSurfacesOnlyWithFlag() {
        val s = List(2) { DeferredSurface(null) }
        val a = OffloadAttributes()
        a.closeSurfaces(ArrayList(s))
        a.secondaryAttributeOne = true
        a.closeSurfaces(null)
        // Without secondaryAttributeOne nothing closes, and once the flag is set a null list is
        // tolerated.
        assertFalse(s.any { it.closed })
        a.closeSurfaces(ArrayList(s))
        a.closeSurfaces(arrayListOf<Any>())
        assertTrue(s.all { it.closed })
        assertEquals(2, ShadowLog.getLogsForTag("ForceCloseDeferrableSurface").size)
    }
}
