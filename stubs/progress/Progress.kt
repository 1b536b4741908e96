// Stand-in for a progress callback and the sink that counts it.
package progress

class Progress

interface ProgressListener {
    fun onProgress(progress: Progress)
}

/** Counts progress in [count] under [lock], and keeps the last progress. */
class ProgressCounter : ProgressListener {
    @JvmField val lock = Any()
    @JvmField var count = 0
    @JvmField var progress: Progress? = null

    override fun onProgress(progress: Progress) {
        this.progress = progress
    }
}
