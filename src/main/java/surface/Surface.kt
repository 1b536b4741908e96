/*
 * Two holders, each with a settable Completer that is null until one is set.
 */
package surface

import concurrent.Completer

class SettableResult {
    @JvmField var completer: Completer? = null
}

class SurfaceOutputHandle {
    @JvmField var closeCompleter: Completer? = null
}
