/*
 * Callback that receives a result as an untyped Object.
 */
package plugin;

public interface ResultListener {
    void onResult(Object result);
}
