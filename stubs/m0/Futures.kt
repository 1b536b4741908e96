// Stand-in for androidx.concurrent's callback-to-future adapter: the completer and its resolver.
package m0

typealias h_2 = concurrent.Completer

interface i_2 {
    fun w(completer: h_2): Any
}
