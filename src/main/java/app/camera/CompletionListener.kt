package app.camera

/** Finishes a request through the completer it is handed. */
class CompletionListener {
    @JvmField var completer: m0.h_2? = null
}
