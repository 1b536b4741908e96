/*
 * A BaseServiceProxy subtype that forwards its binder and descriptor unchanged.
 */
package service;

import android.os.IBinder;

import binder.BaseServiceProxy;

public class ServiceResponse extends BaseServiceProxy {
    public ServiceResponse(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
