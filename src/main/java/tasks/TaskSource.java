/*
 * Sets result and complete together under the task's lock; a later call overwrites the result.
 */
package tasks;

/** Completes the task it holds. */
public class TaskSource {
    public final BackgroundTaskImpl task = new BackgroundTaskImpl();

    public void setResult(Object result) {
        synchronized (task.lock) {
            task.result = result;
            task.complete = true;
        }
    }
}
