// Stand-in for a sign-in service's errors and result callback (a sign-in service, not rebuilt).
package signin

enum class SignInErrorType { AUTHORIZE_FAILURE }

class SignInException(@JvmField val type: SignInErrorType, message: String?, @JvmField val details: Any?) : Throwable(message)

/** Gets the sign-in result; the caller hands it in. */
interface SignInCallback {
    fun onResult(result: Result<Any?>)
}

object SignInResults {
    /** Hands the failure to the callback, if there is one. */
    fun fail(callback: SignInCallback?, failure: SignInException) {
        callback?.onResult(Result.failure(failure))
    }
}
