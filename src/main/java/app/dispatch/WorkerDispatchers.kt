package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Base of the worker dispatchers for coroutines.
 * Holds a lazily created API worker dispatcher backed by a fixed pool of ten threads
 * with an unbounded queue, and a lazily created single-thread worker dispatcher.
 */
abstract class WorkerDispatcher : CoroutineDispatcher() {

    companion object {
        val apiWorkerDispatcher: Lazy<NamedExecutorDispatcher> = lazy {
            // Core and max are both ten, so the pool never grows past ten threads; the unbounded
            // queue holds every extra task, and the 50 ms keep-alive never applies.
            NamedExecutorDispatcher(
                "ApiWorkerThread",
                ThreadPoolExecutor(
                    10,
                    10,
                    50,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(),
                ),
            )
        }

        /**
         * Tasks run one at a time in submission order on one thread.
         */
        val singleWorkerDispatcher: Lazy<NamedExecutorDispatcher> = lazy {
            NamedExecutorDispatcher(
                "SingleWorkerThread",
                Executors.newSingleThreadExecutor(),
            )
        }

        /**
         * Always returns the API pool; the single-thread dispatcher is reached only through
         * singleWorkerDispatcher.
         */
        fun getInstance(): NamedExecutorDispatcher {
            return apiWorkerDispatcher.value
        }
    }
}
