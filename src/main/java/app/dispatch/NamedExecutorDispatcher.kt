package app.dispatch

import java.util.concurrent.Executor

import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that runs each block on [executor] and reports [name] as its string form.
 *
 * @param name name returned by [toString].
 * @param executor executor that runs the dispatched blocks.
 */
class NamedExecutorDispatcher(
    private val name: String,
    private val executor: Executor,
) : WorkerDispatcher() {

    /**
     * Every block goes to the executor, whatever the context; a rejected task throws from here.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }

    override fun toString(): String {
        return name
    }
}
