// Stand-in for androidx.core's InputContentInfoCompat: holds the content info.
package z3

class i_2(@JvmField val x: Any)
