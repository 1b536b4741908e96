// Stand-in for Flutter's message channel handlers.
package s7

import l4.f_2

interface c_2 {
    fun g(message: Any?, reply: f_2)
}

interface b_2 {
    fun j(reply: Any?)
}
