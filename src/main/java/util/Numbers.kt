/*
 * Clamps a Long into min..max; when min exceeds max, min wins.
 */
package util

object Numbers {
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
