package service;

/** Client of a remote service reached through a ServiceResponse proxy. */
public class ServiceRequest extends com.google.android.gms.common.internal.a_2 {
    public ServiceRequest(ServiceResponse service) {
        super(service);
    }
}
