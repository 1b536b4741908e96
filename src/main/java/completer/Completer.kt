package completer

typealias FutureCompleter = concurrent.Completer

/** Receives the completer of a new future; the result is a label for it. */
interface FutureResolver {
    fun attachCompleter(completer: FutureCompleter): Any?
}
