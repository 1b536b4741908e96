package loaders

/** Work whose result completes a future; the caller hands it in. */
interface FetchOperation {
    fun fetch(): Any?
}
