// Stand-in for androidx.concurrent's callback-to-future adapter: a future completed through the completer it hands out.
package androidx.concurrent.futures

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import completer.FutureResolver
import concurrent.Completer
import java.util.concurrent.CompletableFuture

object CallbackToFutureAdapter {
    /** A new future whose completer goes to [resolver]; a throw there fails the future. */
    fun getFuture(resolver: FutureResolver): ListenableFuture<Any?> {
        val future = SettableFuture.create<Any?>()
        val completion = CompletableFuture<Any>()
        completion.whenComplete { value, error -> if (error != null) future.setException(error) else future.set(value) }
        try {
            resolver.attachCompleter(Completer(completion))
        } catch (e: Throwable) {
            future.setException(e)
        }
        return future
    }
}
