package app.camera

import concurrent.Completer

/** Finishes a request through the completer it is handed. */
class CompletionListener {
    @JvmField var completer: Completer? = null
}
