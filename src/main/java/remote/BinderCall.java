package remote;

import android.os.RemoteException;

/** Sends a request for a client to its remote service and completes the task. */
public interface BinderCall {
    void transactRequest(Object client, Object task) throws RemoteException;
}
