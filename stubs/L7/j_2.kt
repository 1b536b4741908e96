// Stand-in for the plugin's reply wrapping helpers.
package L7

object j_2 {
    fun c(value: Any?): List<Any?> = listOf(value)

    fun d(vararg values: Any?): List<Any?> = values.toList()
}
