// Stand-in for Guava's ListenableFuture: a future that runs listeners on an executor once done.
package q4

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

open class v_2 : CompletableFuture<Any?>() {
    fun a(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }
}
