// Stand-in for CameraX's shutdown callbacks.
package B1

import J.K_2
import J.Q_2
import concurrent.Completer

/** Kind 21: the camera [arg] of repository [target] is released; kind 3: the shutdown is done. */
class o_2(@JvmField val target: Any?, @JvmField val arg: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            21 -> {
                val repository = target as Q_2
                synchronized(repository.a) {
                    repository.c.remove(arg as K_2)
                    if (repository.c.isEmpty()) {
                        repository.deinitCompleter?.set(null)
                        repository.deinitCompleter = null
                        repository.d = null
                    }
                }
            }

            else -> (arg as Completer).set(null)
        }
    }
}
