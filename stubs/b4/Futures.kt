// Stand-in for Kotlin/androidx future helpers: a future with its completer, a direct executor, a failed result.
package b4

import completer.FutureResolver
import concurrent.Completer
import java.util.concurrent.Executor
import q4.v_2

object c8_2 {
    /** A new future whose completer goes to [resolver]; a throw there fails the future. */
    fun a(resolver: FutureResolver): v_2 {
        val future = v_2()
        try {
            resolver.attachCompleter(Completer(future))
        } catch (e: Throwable) {
            future.completeExceptionally(e)
        }
        return future
    }
}

object G5_2 {
    fun a(): Executor = Executor { it.run() }
}

object w5_2 {
    fun a(t: Throwable): Any = Result.failure<Any?>(t)
}
