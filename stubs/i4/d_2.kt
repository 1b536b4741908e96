// Stand-in for Play services' failure listener.
package i4

interface d_2 {
    fun K(e: Exception)
}
