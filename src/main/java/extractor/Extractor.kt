package extractor

class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

/** Converts a time in microseconds to a position in the target. */
interface TimestampConverter {
    fun toTargetTime(timeUs: Long): Long
}
