// Stand-in for a sign-in service's errors and result callback (a sign-in service, not rebuilt).
package B7

enum class c_2 { AUTHORIZE_FAILURE }

class a_2(@JvmField val type: c_2, message: String?, @JvmField val details: Any?) : Throwable(message)

/** Gets the sign-in result; the caller hands it in. */
interface n_2 {
    fun a(result: Result<Any?>)
}
