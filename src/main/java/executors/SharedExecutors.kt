/*
 * One process-wide cached thread pool whose threads are daemon threads named shared-executor, so
 * they never keep the JVM from exiting.
 */
package executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SharedExecutors {
    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "shared-executor").apply { isDaemon = true }
    }

    fun defaultExecutor(): ExecutorService = executor
}
