package credentialcallbacks

/** Callbacks that the credentials caller hands in. */
interface ResultCallback {
    fun deliver(result: Any?)
}

interface SuccessCallback {
    fun onSuccess(result: Any?)
}
