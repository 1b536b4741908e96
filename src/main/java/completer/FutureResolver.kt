package completer

import concurrent.Completer

/** Receives the completer of a new future; the result is a label for it. */
interface FutureResolver {
    fun attachCompleter(completer: Completer): Any?
}
