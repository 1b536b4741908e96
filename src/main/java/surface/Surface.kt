package surface

import completer.FutureCompleter

class SettableResult {
    @JvmField var completer: FutureCompleter? = null
}

class SurfaceOutputHandle {
    @JvmField var closeCompleter: FutureCompleter? = null
}
