package api;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import tasks.TaskSource;

/** Handed to the remote side; its call back completes the task with the Bundle it sends. */
public class TaskBinderCallback extends Binder {
    public final TaskSource taskSource;

    public TaskBinderCallback(TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        Bundle result = data.readInt() != 0 ? data.readBundle(getClass().getClassLoader()) : null;
        taskSource.setResult(result);
        return true;
    }
}
