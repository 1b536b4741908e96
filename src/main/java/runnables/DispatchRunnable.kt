package runnables

import audio.AudioInput
import concurrent.Completer
import loaders.FetchOperation

/** Kind 24 completes with the fetch's result or failure; kind 12 releases the audio input, then completes with null. */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val completer: Completer, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            24 -> try {
                completer.set((target as FetchOperation).fetch())
            } catch (e: Throwable) {
                completer.setException(e)
            }

            else -> {
                (target as AudioInput).release()
                completer.set(null)
            }
        }
    }
}
