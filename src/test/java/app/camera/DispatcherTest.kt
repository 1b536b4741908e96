/*
 * Exercises Dispatcher under Robolectric. Each test wraps simple collaborators, usually together
 * with an int kind, calls one or two methods, then asserts on recorded fields, on the wrapped
 * target, on ShadowLog messages or on the exception thrown. Constructor overloads are judged only
 * by the type of target they build. The shared bundle's k=v entry is what the payload checks look
 * for.
 */
package app.camera

import activity.ActivityOutcome
import android.content.Intent
import android.media.MediaCodec.CodecException
import android.os.*
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.fragment.app.*
import api.ApiHandle
import channels.EventChannelResult
import client.*
import com.google.android.gms.common.internal.RemoteService
import concurrent.Completer
import encoder.*
import exceptions.ClearException
import futures.ListenableFutureImpl
import messages.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import payload.RequestPayload
import recording.*
import requests.ParcelableRequest
import service.*
import state.*
import tasks.TaskSource
import values.*
import video.*
import java.io.*
import java.util.*
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class DispatcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val b = Bundle().apply { putString("k", "v") }
    /**
     * Keeps just the message text of each entry captured for tag, in logging order.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test fun combineKeys() = assertEquals("a|T|b|*", Dispatcher.combineKeys("a", "b"))

    @Test fun permissionResult() {
        val got = mutableListOf<Any?>()
        Dispatcher(object : EventChannelResult {
            override fun success(r: Any?) { got += r }
            override fun error(c: String?, m: String?, x: Any?) { got += c }
        }, 0).apply { complete(true); fail() }
        // Error adds only its code, so the list reads the success value and then the code.
        assertEquals(listOf(true, "permissionRequestInProgress"), got)
    }

    @Test fun oneWayRequest() {
        val r = RemoteService("s"); val src = TaskSource()
        // Kind 7 is one-way: marker 1 and the bundle arrive, and the task result is null.
        Dispatcher(RequestPayload(b), 7).transactRequest(ServiceClient(ServiceProxy(r, "s")), src)
        assertEquals(listOf(1, "v"), listOf(r.marker, r.payload.getString("k")))
        assertTrue(src.task.complete); assertNull(src.task.result)
    }

    @Test fun blockingRequest() {
        val r = RemoteService("s"); val src = TaskSource()
        Dispatcher(ApiHandle(), ParcelableRequest(b)).transactRequest(ServiceRequest(ServiceResponse(r, "s")), src)
        assertEquals("v", r.payload.getString("k"))
        assertTrue(src.task.complete); assertEquals("v", (src.task.result as Bundle).getString("k"))
        // r was made with s but the response with x, and that mismatch is expected to throw.
        assertThrows(SecurityException::class.java) {
            Dispatcher(ParcelableRequest(b), 3).transactRequest(ServiceRequest(ServiceResponse(r, "x")), src)
        }
    }

    @Test fun headerLines() {
        val h = { d: Dispatcher -> (d.target as ValueHolder).value as Map<*, *> }
        val d = Dispatcher(5, "agent/1", "12:ab")
        // Trace: cseq becomes CSeq, and its 7 joins the seeded 5. Session splits at the first
        // colon only, so 12:ab merges with the seeded value. The line without a colon is dropped.
        d.addHeaderLines(listOf("cseq: 7", "Session: 12:ab", "no colon"))
        assertEquals(mapOf("User-Agent" to setOf("agent/1"), "CSeq" to setOf("5", "7"), "Session" to setOf("12:ab")),
            h(d))
        // A null third argument seeds no Session header.
        assertEquals(setOf("User-Agent", "CSeq"), h(Dispatcher(1, "a", null)).keys)
    }

    @Test fun encoderCallbacks() {
        val rec = SessionRecorder()
        Dispatcher(rec, 17).apply { onVoidResult(EncoderInfo()); onError(Exception()) }
        assertTrue(rec.aborted); assertEquals(1, logs("VideoEncoderSession").size)
        val d = Dispatcher(ValueHolder(0).apply { value = LogDelegate() }, 3).apply { onVoidResult(null) }
        val i = Int::class.java
        // CodecException's constructor isn't public, so it is opened by reflection. The expected
        // Error 1 shows that the second int is the one logged, and a plain Exception logs 0.
        d.onError(CodecException::class.java.getDeclaredConstructor(i, i, String::class.java)
            .apply { isAccessible = true }.newInstance(5, 1, "codec"))
        d.onError(Exception("other"))
        assertEquals(listOf("Error 1: codec", "Error 0: other"), logs("Encoder"))
    }

    @Test fun activityResult() {
        val m = FragmentManager(); val f = Fragment(); val i = Intent()
        val d = Dispatcher(m, 0)
        d.onActivityResultDelivered(ActivityOutcome(7, i))
        m.fragmentStore.active["f"] = f
        m.launchedFragments.add(LaunchedFragmentInfo("f", 42)); m.launchedFragments.add(LaunchedFragmentInfo("gone", 1))
        // With two launched entries and only f active, two deliveries give two FragmentManager
        // logs and leave f without data.
        d.onActivityResultDelivered(ActivityOutcome(7, i))
        assertEquals(2, logs("FragmentManager").size); assertNull(f.data)
        d.onActivityResultDelivered(ActivityOutcome(7, i))
        // The third delivery reaches f with its launched request code 42.
        assertEquals(listOf(42, 7, i), listOf(f.requestCode, f.resultCode, f.data))
    }

    @Test fun replies() {
        val got = mutableListOf<Any>()
        Dispatcher(object : Reply { override fun resume(o: Outcome) { got += o.value } }, 0)
            .apply { onClearFailed(ClearException("io")); onResult(null) }
        val e = got[0] as PluginError
        // The failure becomes a PluginError coded Clear Failed that carries the cause's message,
        // and a null result resumes with Empty.INSTANCE.
        assertEquals(listOf("Clear Failed", "io", Empty.INSTANCE), listOf(e.code, e.message, got[1]))
    }

    @Test fun storage() {
        // Fakes StatFs for cacheDir with 100 blocks, 20 free and 10 available, so the expected
        // byte count is fixed.
        val dir = app.cacheDir.also { ShadowStatFs.registerStats(it, 100, 20, 10) }
        assertEquals(StatFs(dir.path).availableBytes, Dispatcher(RecordingOutput(File(dir, "v"))).availableStorageBytes)
        // A relative path with no registered stats is expected to report Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, Dispatcher(RecordingOutput(File("v"))).availableStorageBytes)
        assertThrows(NullPointerException::class.java) { Dispatcher(null as RecordingOutput?) }
    }

    @Test fun captureState() {
        val d = Dispatcher(12)
        assertSame(UninitializedState.INSTANCE, d.currentState)
        val v3 = VersionedState(3); val v4 = VersionedState(4); val fin = FinalState()
        // Each pair is the state offered and the state expected afterwards. Another version 3
        // keeps the first instance, 4 replaces it, and after a FinalState a second one changes
        // nothing.
        for ((s, now) in listOf(v3 to v3, VersionedState(3) to v3, v4 to v4, fin to fin, FinalState() to fin)) {
            d.updateState(s); assertSame(now, d.currentState)
        }
    }

    @Test fun scopeStack() {
        val d = Dispatcher(16)
        val s = d.target as ArrayDeque<Long>
        assertEquals(0L, d.peekScope())
        d.expectScope(5); d.checkStackEmpty()
        s.push(3L); d.expectScope(3)
        for (bad in listOf(-1L, -2L)) { s.push(bad); assertThrows(IOException::class.java) { d.expectScope(5) } }
        // Neither check pops, so 3 and the two negatives remain, hence stackSize: 3 in the
        // message.
        assertTrue(assertThrows(IOException::class.java) { d.checkStackEmpty() }.message!!.contains("stackSize: 3"))
    }

    @Test fun futureResult() {
        val f = ListenableFutureImpl(); val c = Completer(CompletableFuture())
        val d = Dispatcher(f, 0).apply { setFutureResult(c) }
        // A second completer is refused, and the first stays attached to the future.
        assertThrows(IllegalStateException::class.java) { d.setFutureResult(Completer(CompletableFuture())) }
        assertSame(c, f.completer)
    }

    @Test fun constructors() {
        val ops = Dispatcher(app, 22).target as Map<*, *>
        // Kind 22 maps every VideoOperation, in declaration order, to a handler.
        assertEquals(VideoOperation.values().toList(), ops.keys.toList())
        assertTrue(ops[VideoOperation.CANCEL_OPERATION] is CancelHandler)
        assertEquals(11, ops.values.filterIsInstance<VideoHandler>().map { it.kind }.toSet().size)
        val p = app.getSharedPreferences("com.google.android.gms.appid", 0)
        for (kept in listOf(false, true)) {
            // The first kind-0 construction clears the re-added t from that preference file, and
            // the second leaves it.
            p.edit().putString("t", "1").commit(); Dispatcher(app, 0); assertEquals(kept, p.contains("t"))
        }
        assertTrue(Dispatcher(3).target is SmallDisplaySizeQuirk)
        val tv = TextView(app); val id = UUID.randomUUID()
        assertSame(tv, (Dispatcher(tv).target as textview.TextViewHelper).textView)
        assertSame(id, Dispatcher(id, 1, null, null).target)
        assertEquals(9, Dispatcher(9, true).type)
    }
}
