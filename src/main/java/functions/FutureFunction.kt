package functions

/** Gives the future for an input; the caller hands it in. */
interface FutureFunction {
    fun transform(input: Any?): Any?
}
