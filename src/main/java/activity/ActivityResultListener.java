/*
 * Callback that receives a delivered result as an untyped Object.
 */
package activity;

public interface ActivityResultListener {
    void onActivityResultDelivered(Object result);
}
