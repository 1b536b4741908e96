package tasks

import java.io.IOException

/** A task that finishes in the background. */
interface BackgroundTask

/** The task's state, read and written under [lock]. */
class BackgroundTaskImpl : BackgroundTask {
    @JvmField val lock = Any()
    @JvmField var complete = false
    @JvmField var canceled = false
    @JvmField var exception: Exception? = null
    @JvmField var result: Any? = null
}

class TaskExecutionException(cause: Throwable) : RuntimeException(cause)

interface SuccessListener {
    fun onSuccess(result: Any?)
}

interface CompleteListener {
    fun onComplete(task: BackgroundTask)
}

interface TaskContinuation {
    @Throws(IOException::class)
    fun then(task: BackgroundTask): Any?
}
