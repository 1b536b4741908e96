/*
 * Completes a wrapped CompletableFuture with a value or an exception; only the first completion
 * takes effect, and later calls return false.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;

/** Completes the future it wraps. */
public class Completer {
    public final CompletableFuture<Object> future;

    public Completer(CompletableFuture<Object> future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }
}
