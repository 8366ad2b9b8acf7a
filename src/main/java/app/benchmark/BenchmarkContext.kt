package app.benchmark

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Coroutine context element carrying the benchmark node in which nested api calls record their timings.
 */
open class BenchmarkContext(tag: String = "sampleAndroidProd", val benchmark: BenchmarkNode): AbstractCoroutineContextElement(KEY) {

    /**
     * Fallback root used when no BenchmarkContext is in the coroutine context; a NoOpBenchmarkNode
     * when debug logging is off.
     */
    object DefaultBenchmarkContext : BenchmarkContext(benchmark= BenchmarkNode.FACTORY.create("sampleAndroidProd", "sampleAndroidProd"))

    companion object KEY : CoroutineContext.Key<BenchmarkContext> {
        suspend fun fromContext() : BenchmarkContext {
            // Never returns null, so callers can always ask for a child node.
            return coroutineContext[KEY] ?: DefaultBenchmarkContext
        }
    }
}
