// Stand-in for Flutter's channel reply (the engine hands it in).
package l4

interface f_2 {
    fun j(reply: Any?)
}
