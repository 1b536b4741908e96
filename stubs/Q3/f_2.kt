// Stand-in for the sign-in plugin's helper that reports a failure to the result callback.
package Q3

import B7.a_2
import B7.n_2

object f_2 {
    fun b(callback: n_2?, failure: a_2) {
        callback?.a(Result.failure(failure))
    }
}
