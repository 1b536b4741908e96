/*
 * Tests MultiHandler under Robolectric. It wraps an object or a class array plus an int kind and
 * serves many callback shapes: view matching, future transforms, success delivery, a task's Bundle
 * result, image capture, channel messages and replies, time conversion and completer attachment.
 * Replies collect in got in call order.
 */
package app.dispatch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebStorage
import android.widget.*
import audio.AudioInput
import callbacks.MessageReply
import cameraimpl.*
import concurrent.Completer
import concurrent.ResultFuture
import credentialcallbacks.*
import extractor.StreamMetadata
import functions.FutureFunction
import loaders.FetchOperation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import pipeline.CaptureNode
import surface.*
import tasks.*
import java.io.IOException
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class MultiHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Any?>()
    private val reply = object : MessageReply { override fun reply(reply: Any?) { got.add(reply) } }

    @Test fun matches() {
        val h = MultiHandler(arrayOf<Class<*>>(TextView::class.java), 0)
        assertTrue(h.matches(Button(ctx)))
        assertFalse(h.matches(View(ctx)))
        // A Button matches as a TextView subclass, while a plain View, null, or an empty class
        // list never match.
        assertFalse(h.matches(null))
        assertFalse(MultiHandler(arrayOf<Class<*>>(), 0).matches(TextView(ctx)))
    }

    @Test fun apply() {
        val f = ResultFuture()
        // apply hands its input to transform and returns that result unchanged.
        assertSame(f, MultiHandler(object : FutureFunction {
            override fun transform(input: Any?) = if (input == "in") f else null
        }, 0).apply("in"))
    }

    @Test fun onSuccess() {
        MultiHandler(object : SuccessCallback { override fun onSuccess(result: Any?) { got.add("s:$result") } }, 13).onSuccess(1)
        MultiHandler(object : ResultCallback { override fun deliver(result: Any?) { got.add("d:$result") } }, 0).onSuccess(2)
        // Kind 13 calls onSuccess and kind 0 calls deliver, each with the given result.
        assertEquals(listOf("s:1", "d:2"), got)
    }

    // Completes a task whose result is a Bundle of alternating key and value arguments, or null
    // when there are none. setup can then alter the task before then runs on it.
    private fun run(vararg kv: String?, setup: (BackgroundTaskImpl) -> Unit = {}): Any? {
        val s = TaskSource()
        s.setResult(if (kv.isEmpty()) null else Bundle().apply { for (i in kv.indices step 2) putString(kv[i], kv[i + 1]) })
        setup(s.task)
        return MultiHandler(null, 0).then(s.task)
    }

    @Test fun thenReadsBundle() {
        assertEquals("id", run("error", "x", "unregistered", "u", "registration_id", "id"))
        // registration_id wins over unregistered, and unregistered is returned even alongside an
        // error entry.
        assertEquals("u", run("error", "x", "unregistered", "u"))
    }

    @Test fun thenErrors() {
        val io = IOException::class.java
        // Error RST surfaces as INSTANCE_ID_RESET, while other error text passes through as the
        // message.
        assertEquals("INSTANCE_ID_RESET", assertThrows(io) { run("error", "RST") }.message)
        assertEquals("TIMEOUT", assertThrows(io) { run("error", "TIMEOUT") }.message)
        // A Bundle without known keys and a non-Bundle result both fail as SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(io) { run("k", "v") }.message)
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(io) { run { it.result = "x" } }.message)
        // A fresh task that was never given a result is refused.
        assertThrows(IllegalStateException::class.java) { MultiHandler(null, 0).then(BackgroundTaskImpl()) }
        assertThrows(CancellationException::class.java) { run("k", "v") { it.canceled = true } }
        val e = IOException(); val rt = RuntimeException()
        assertSame(e, assertThrows(io) { run("k", "v") { it.exception = e } })
        // Cancellation wins over the Bundle. An IOException is rethrown as it is, and a
        // RuntimeException is wrapped with itself as the cause.
        assertSame(rt, assertThrows(TaskExecutionException::class.java) { run("k", "v") { it.exception = rt } }.cause)
    }

    private fun reader(image: Any?, ex: IllegalStateException? = null) = object : ImageReaderHandle {
        override fun acquireLatestImage(): Any? = ex?.let { throw it } ?: image
    }

    @Test fun onImageAvailable() {
        val node = CaptureNode()
        MultiHandler(node, 0).onImageAvailable(reader("img"))
        assertEquals("img", node.image)
    }

    @Test fun onImageAvailableErrors() {
        val node = CaptureNode()
        val h = MultiHandler(node, 0)
        fun err() = node.error?.let { listOf(it.requestId, it.error.code, it.error.cause) }
        h.onImageAvailable(reader(null))
        assertNull(err())
        node.currentRequest = capture.CaptureRequestInfo(7)
        h.onImageAvailable(reader(null))
        // With no current request, a null image records nothing. With request 7, it records error
        // code 2 and no cause.
        assertEquals(listOf(7, 2, null), err())
        val ise = IllegalStateException(); h.onImageAvailable(reader(null, ise))
        // An acquire that throws records the same code, with that exception as the cause.
        assertEquals(listOf(7, 2, ise), err())
    }

    @Test fun onMessage() {
        val im = InstanceManager(); val reg = ApiRegistrar(ctx, im)
        MultiHandler(WebStorageApi(reg), 6).onMessage(listOf(1L), reply)
        MultiHandler(WebViewApi(reg), 7).onMessage(listOf(2L), reply)
        assertEquals(listOf(listOf(null), listOf(null)), got)
        // Kind 6 creates a WebStorage under identifier 1 and kind 7 a ManagedWebView under
        // identifier 2, and each is answered with a null-only list.
        assertTrue(im.instances[1L] is WebStorage && im.instances[2L] is ManagedWebView)
    }

    @Test fun onMessageIdInUse() {
        val api = WebViewApi(ApiRegistrar(ctx, InstanceManager()))
        for (i in 0..1) MultiHandler(api, 7).onMessage(listOf(1L), reply)
        val e = got[1] as List<*>
        assertEquals("IllegalArgumentException", e[0])
        // Reusing identifier 1 answers the second call with the three-item error list.
        assertTrue("${e[1]}".contains("in use: 1") && "${e[2]}".startsWith("Cause: null"))
    }

    @Test fun toTargetTime() {
        val h = MultiHandler(StreamMetadata(44_100, 200_000L), 0)
        assertEquals(110_250L, h.toTargetTime(2_500_000L))
        assertEquals(0L, h.toTargetTime(-1L))
        // Worked: 2,500,000 × 44,100 / 1,000,000 = 110,250, and -1 clamps to 0. 10,000,000 would
        // give 441,000, which clamps to 199,999, one below 200,000.
        assertEquals(199_999L, h.toTargetTime(10_000_000L))
    }

    @Test fun onReply() {
        val h = MultiHandler(CallbackHolder { got.add(it) }, 0)
        h.onReply(listOf(null))
        assertTrue(got.isEmpty())
        h.onReply(listOf("c", "m", "d"))
        h.onReply(null)
        val (e, ce) = got.map { (it as Result<*>).exceptionOrNull() as WebKitError }
        assertEquals(listOf("c", "m", "d"), listOf(e.code, e.message, e.details))
        assertEquals("channel-error", ce.code)
        // A one-null list reaches no callback, and an error list fails with its code, message and
        // details. A null reply fails as channel-error naming the WebResourceError channel.
        assertTrue(ce.message!!.endsWith("'dev.flutter.pigeon.webview_flutter_android.WebResourceError.pigeon_newInstance'."))
    }

    @Test fun attachCompleter() {
        val c = List(5) { Completer(CompletableFuture()) }
        val reg = CameraRegistry()
        // Kind 19 keeps the completer as the registry's deinit completer.
        assertEquals("CameraRepository-deinit", MultiHandler(reg, 19).attachCompleter(c[0]))
        assertSame(c[0], reg.deinitCompleter)
        val op = object : FetchOperation { override fun fetch() = "data" }
        assertTrue((MultiHandler(op, 20).attachCompleter(c[1]) as String).startsWith("$op [fetch@"))
        // Kind 20 runs fetch and completes the future with its value, and the get waits up to five
        // seconds for it.
        assertEquals("data", c[1].future.get(5, TimeUnit.SECONDS))
        val sr = SettableResult()
        // Kinds 22 and 23 store the completer on the settable result and on the surface output,
        // respectively.
        assertEquals("SettableFuture hashCode: ${sr.hashCode()}", MultiHandler(sr, 22).attachCompleter(c[2]))
        assertSame(c[2], sr.completer)
        val so = SurfaceOutputHandle()
        assertEquals("SurfaceOutputImpl close future complete", MultiHandler(so, 23).attachCompleter(c[3]))
        assertSame(c[3], so.closeCompleter)
        val audio = AudioInput { it.run() }
        assertEquals("AudioSource-release", MultiHandler(audio, 0).attachCompleter(c[4]))
        // Kind 0 releases the audio input through its inline executor and has completed the future
        // with null by the time it returns.
        assertTrue(audio.released && c[4].future.isDone && c[4].future.get() == null)
    }

    @Test fun onComplete() {
        ShadowLog.clear()
        MultiHandler(Intent("app.MSG"), 0).onComplete(BackgroundTaskImpl())
        // Kind 0 over an Intent logs one MessageLogger line naming the intent's action.
        assertTrue(ShadowLog.getLogsForTag("MessageLogger").single().msg.contains("action=app.MSG"))
    }
}
