// Stand-in for CameraX's shutdown owner, a progress sink and the webview plugin's error helpers.
package D

import J.Q_2
import J.q0
import J.r0_2
import cameracore.SharedHelpers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** CameraX: its worker [n], repository [a] and executor [d]. */
class z_2(@JvmField val a: Q_2, @JvmField val d: Executor) {
    @JvmField val n = Worker()

    class Worker {
        @JvmField val executor = Executors.newSingleThreadExecutor()

        fun e() = executor.shutdown()
    }
}

/** Counts progress in [y] under [w], and keeps the last progress. */
class s0_2 : q0 {
    @JvmField val w = Any()
    @JvmField var y = 0
    @JvmField var progress: r0_2? = null

    override fun f(progress: r0_2) {
        this.progress = progress
    }
}

object e0_2 {
    fun m(a: Any?, b: Any?, c: Any?, d: Any?): String = "$a$b$c$d"

    fun w(error: H7.a_2, typeName: String, callback: (Result<Unit>) -> Unit) =
        SharedHelpers.failWithError(error, typeName, callback)

    fun z(code: String, message: String, details: String?, typeName: String, callback: (Result<Unit>) -> Unit) =
        SharedHelpers.failWithChannelError(code, message, details, typeName, callback)
}
