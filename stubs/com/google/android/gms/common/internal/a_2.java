// Stand-in for Play services' client base class: it keeps the service it talks to.
package com.google.android.gms.common.internal;

public class a_2 {
    public final Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public Object q() {
        return service;
    }
}
