/*
 * Callback pair: one method for a result Object, one for a Throwable error.
 */
package futures;

public interface FutureListener {
    void onVoidResult(Object result);

    void onError(Throwable error);
}
