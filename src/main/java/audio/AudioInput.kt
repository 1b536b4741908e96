package audio

import java.util.concurrent.Executor

/** An audio source whose work runs on [executor]. */
class AudioInput(@JvmField val executor: Executor) {
    @JvmField var released = false

    fun release() {
        released = true
    }
}
