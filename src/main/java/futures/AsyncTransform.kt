/*
 * Maps an input to a ResultFuture, or to null.
 */
package futures

import concurrent.ResultFuture

interface AsyncTransform {
    fun apply(input: Any?): ResultFuture?
}
