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
import app.dispatch.WebKitError
import concurrent.Completer
import core.DeferredSurface
import java.util.concurrent.CompletableFuture
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val replies = mutableListOf<Any?>()
    private val reply = object : l4.f_2 { override fun j(reply: Any?) { replies += reply } }
    private val info = InputContentInfo(Uri.parse("content://a/img"), ClipDescription("img", arrayOf("image/png")), Uri.parse("https://a/img"))

    @Test fun kReportsAuthorizeFailure() {
        var got: Result<Any?>? = null
        PigeonHandler(object : B7.n_2 { override fun a(result: Result<Any?>) { got = result } }, 0).K(Exception("denied"))
        val e = got!!.exceptionOrNull() as B7.a_2
        assertEquals(listOf(B7.c_2.AUTHORIZE_FAILURE, "denied"), listOf(e.type, e.message))
    }

    @Test fun onCommitContentDelivers() {
        var got: ContentInfo? = null
        val edit = o.u_2(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, p -> got = p; null } }
        val extras = Bundle().apply { putString("k", "v") }
        assertTrue(PigeonHandler(edit, 0).onCommitContent(z3.i_2(B0.i_2(info)), 1, extras))
        val p = got!!
        val x = p.extras!!
        assertEquals(listOf(2, info.linkUri, info.contentUri, "v"), listOf(p.source, p.linkUri, p.clip.getItemAt(0).uri, x.getString("k")))
        assertSame(info, x.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        assertEquals(setOf("k"), extras.keySet())
    }

    @Test fun onCommitContentRefusedOrNotTaken() {
        // an IME whose permission token refuses
        val parcel = Parcel.obtain().apply { info.writeToParcel(this, 0); setDataPosition(dataSize() - 4); writeInt(1) }
        parcel.writeStrongBinder(object : Binder() {
            override fun onTransact(c: Int, d: Parcel, r: Parcel?, f: Int) = throw SecurityException()
        })
        parcel.setDataPosition(0)
        var taken = false
        val edit = o.u_2(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, _ -> taken = true; null } }
        assertFalse(PigeonHandler(edit, 0).onCommitContent(z3.i_2(B0.i_2(InputContentInfo.CREATOR.createFromParcel(parcel))), 1, null))
        assertFalse(taken)
        // an EditText that keeps none of it
        assertFalse(PigeonHandler(object : o.u_2(ctx) { override fun onReceiveContent(p: ContentInfo) = p }, 0).onCommitContent(z3.i_2(B0.i_2(info)), 0, null))
    }

    @Test fun fCountsProgress() {
        val sink = D.s0_2()
        val p = J.r0_2()
        PigeonHandler(sink, 0).f(p)
        assertTrue(sink.y == 1 && sink.progress === p)
    }

    @Test fun gNewInstanceRepliesNull() {
        val mgr = H7.c_2()
        PigeonHandler(H7.s_2(H7.Registrar(mgr)), 16).g(listOf(5L), reply)
        PigeonHandler(H7.i_2(H7.Registrar(mgr)), 21).g(listOf(6L, "x"), reply)
        assertEquals(listOf(listOf(null), listOf(null)), replies)
        assertTrue(mgr.instances[5L] is H7.r_2)
        assertEquals("x", (mgr.instances[6L] as H7.y_2).value)
    }

    @Test fun gSslErrorRepliesHasError() {
        val cert = SslCertificate("a", "b", "", "")
        val err = SslError(SslError.SSL_EXPIRED, cert, "https://a")
        val bad = object : SslError(SslError.SSL_EXPIRED, cert, "https://a") {
            override fun hasError(e: Int): Boolean = throw H7.a_2("c", "m", "d")
        }
        val h = PigeonHandler(H7.w_2(), 0)
        for (w in listOf(H7.W_2.EXPIRED, H7.W_2.UNTRUSTED, H7.W_2.UNKNOWN)) h.g(listOf(err, w), reply)
        h.g(listOf(bad, H7.W_2.EXPIRED), reply)
        assertEquals(listOf(listOf(true), listOf(false)), replies.take(2))
        val u = replies[2] as List<*>
        assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value."), u.take(2))
        assertTrue((u[2] as String).startsWith("Cause: null, Stacktrace: "))
        assertEquals(listOf("c", "m", "d"), replies[3])
    }

    @Test fun jKind9LogsIdentifier() {
        val h = PigeonHandler(H7.h_2(42L), 9)
        h.j(listOf(null))
        h.j(listOf("c", "m", null))
        h.j("not a list")
        val logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")
        assertEquals(2, logs.size)
        assertTrue(logs.all { it.msg.endsWith("identifier: 42") })
    }

    @Test fun jNewInstanceFailsCallback() {
        val got = mutableListOf<Throwable>()
        val cb = H7.f_2 { got += it.exceptionOrNull()!! }
        val h = PigeonHandler(cb, 11)
        h.j(listOf(null))
        h.j(listOf("c", "m", "d"))
        h.j(null)
        PigeonHandler(cb, 99).j("x")
        assertEquals(3, got.size)
        assertEquals("c", (got[0] as H7.a_2).w)
        assertEquals("channel-error", (got[1] as WebKitError).code)
        assertTrue(got[1].message!!.contains(".Certificate.pigeon_newInstance"))
        assertTrue(got[2].message!!.contains(".View.pigeon_newInstance"))
    }

    @Test fun wStoresCompleterOrShutsCameraXDown() {
        val l = CompletionListener()
        val c = Completer(null)
        assertEquals("RequestCompleteListener[$l]", PigeonHandler(l, 0).w(c))
        assertSame(c, l.completer)
        // other kinds shut CameraX down
        val repo = J.Q_2()
        val cams = List(2) { J.K_2().also { k -> repo.b["c$it"] = k } }
        val cx = D.z_2(repo) { it.run() }
        val c1 = Completer(CompletableFuture())
        assertTrue((PigeonHandler(cx, 1).w(c1) as String).startsWith("CameraX shutdown"))
        assertTrue(cx.n.executor.isShutdown)
        assertNull(c1.future.getNow(1))
        val c2 = Completer(CompletableFuture())
        PigeonHandler(cx, 1).w(c2)
        assertEquals(listOf(1, 1), cams.map { it.releases })
        assertNull(c2.future.getNow(1))
    }

    @Test fun buildNeedsPrimaryForSecondary() {
        val a = OffloadAttributes().apply { secondaryAttributeTwo = true }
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
        assertFalse(s.any { it.closed })
        a.closeSurfaces(ArrayList(s))
        a.closeSurfaces(arrayListOf<Any>())
        assertTrue(s.all { it.closed })
        assertEquals(2, ShadowLog.getLogsForTag("ForceCloseDeferrableSurface").size)
    }
}
