package client;

/** Client of a remote service reached through a ServiceProxy. */
public class ServiceClient extends com.google.android.gms.common.internal.BaseGmsClient {
    public ServiceClient(ServiceProxy service) {
        super(service);
    }
}
