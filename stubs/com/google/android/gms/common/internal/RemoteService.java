// Stand-in for Play services' remote side (a server, not rebuilt): a local Binder that reads what a
// request sends and, on a blocking call, calls the caller's callback binder back with the request.
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import parcel.ParcelWriter;

public class RemoteService extends Binder {
    public final String descriptor;
    public int marker;
    public Bundle payload;
    public IBinder callback;

    public RemoteService(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            data.enforceInterface(descriptor);
            boolean oneWay = (flags & FLAG_ONEWAY) != 0;
            callback = oneWay ? null : data.readStrongBinder();
            marker = data.readInt();
            payload = marker != 0 ? data.readBundle(getClass().getClassLoader()) : null;
            if (callback != null) {
                Parcel result = Parcel.obtain();
                try {
                    ParcelWriter.writeParcelable(result, payload);
                    callback.transact(1, result, null, FLAG_ONEWAY);
                } finally {
                    result.recycle();
                }
            }
            if (reply != null) {
                reply.writeNoException();
            }
        } catch (RuntimeException e) {
            // as a real binder does, the failure goes back in the reply
            if (reply == null) {
                throw e;
            }
            reply.writeException(e);
        }
        return true;
    }
}
