package service;

/** Client of a remote service reached through a ServiceResponse proxy. */
public class ServiceRequest extends com.google.android.gms.common.internal.BaseGmsClient {
    public ServiceRequest(ServiceResponse service) {
        super(service);
    }
}
