// Stand-in for androidx.credentials' Play services provider: hands a result to the success callback.
package androidx.credentials.playservices

import credentialcallbacks.SuccessCallback

class CredentialProviderPlayServicesImpl {
    companion object {
        @JvmStatic
        fun deliverSuccess(callback: SuccessCallback?, result: Any?) {
            callback?.onSuccess(result)
        }
    }
}
