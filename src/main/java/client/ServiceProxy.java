/*
 * A BaseServiceProxy subtype that passes its binder and descriptor straight to the base.
 */
package client;

import android.os.IBinder;

import binder.BaseServiceProxy;

public class ServiceProxy extends BaseServiceProxy {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
