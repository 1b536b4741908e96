package client;

/** Client of a remote service reached through a ServiceProxy. */
public class ServiceClient extends com.google.android.gms.common.internal.a_2 {
    public ServiceClient(ServiceProxy service) {
        super(service);
    }
}
