// Stand-in for Play services' client base class: it keeps the service it talks to.
package com.google.android.gms.common.internal;

public class BaseGmsClient {
    public final Object service;

    public BaseGmsClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
