/*
 * Callback for a failure, passed as an untyped Object.
 */
package listeners;

public interface FailureListener {
    void onClearFailed(Object failure);
}
