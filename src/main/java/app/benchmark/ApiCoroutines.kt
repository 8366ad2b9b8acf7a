package app.benchmark

import android.util.Log
import app.player.data.Resource
import app.dispatch.WorkerDispatcher
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.ResultMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Benchmark an API method call.  Record the time taken for the method call in a child node of the current
 * [BenchmarkContext] and log the node's report when [logTimings] is set.
 */
suspend fun <T> apiMethod(
    className: String,
    methodName: String,
    logTimings: Boolean,
    dispatcher: CoroutineDispatcher?,
    block: (() -> T)?,
    benchmarkTag: String,
    method: suspend () -> T
): Job {
    val ctx = BenchmarkContext.KEY.fromContext()
    val node = ctx.benchmark.child(className, methodName)
    val startTime = node.currentNanos()

    // The new coroutine carries a child BenchmarkContext, so nested api calls record under this
    // node rather than the caller's.
    var coCtx = coroutineContext + BenchmarkContext(className, node)
    if (dispatcher != null) {
        coCtx += dispatcher
    }

    // GlobalScope.launch with the caller's context: the caller's Job travels inside coCtx, so this
    // job is still its child and is cancelled with it.
    val job: Job = GlobalScope.launch(coCtx) {
        try {
            method.invoke()
        } catch (e: Exception) {
            // The block runs only for its side effect here; the exception is rethrown and still
            // fails the job.
            block?.invoke()
            throw e
        }
    }
    // Runs on success, failure and cancellation alike, so every call is timed exactly once.
    job.invokeOnCompletion { throwable ->
        node.record(startTime)
        if (logTimings) {
            node.log(benchmarkTag)
        }
        // Only a failure is logged here; an ordinary cancellation is not.
        if (throwable != null && throwable !is CancellationException) {
            if (block != null) {
                Log.w(node.name.fullName, "Handled exception in apiMethod()", throwable)
            } else {
                Log.e(node.name.fullName, "Unhandled exception in apiMethod()", throwable)
            }
        }
    }
    return job
}

/**
 * Runs [apiMethod] on the API worker dispatcher.
 */
suspend fun <T> apiMethodWithDefaultClient(
    className: String = "sampleAndroidProd",
    methodName: String,
    logTimings: Boolean = true,
    block: (() -> T)? = null,
    benchmarkTag: String = "",
    method: suspend () -> T
): Job {
    return apiMethod(
        className,
        methodName,
        logTimings,
        WorkerDispatcher.apiWorkerDispatcher.value,
        block,
        benchmarkTag,
        method
    )
}

/**
 * Benchmark an API method call.  Record the time taken for the method call in a child node of the current
 * [BenchmarkContext] and log the node's report when [logTimings] is set.
 */
suspend fun <T> apiMethodAsync(
    className: String,
    methodName: String,
    logTimings: Boolean = true,
    dispatcher: CoroutineDispatcher? = WorkerDispatcher.apiWorkerDispatcher.value,
    block: (() -> T)? = null,
    benchmarkTag: String = "",
    method: suspend () -> T
): Deferred<T> {
    val ctx = BenchmarkContext.KEY.fromContext()
    val node = ctx.benchmark.child(className, methodName)
    val startTime = node.currentNanos()

    var coCtx = coroutineContext + BenchmarkContext(className, node)
    if (dispatcher != null) {
        coCtx += dispatcher
    }

    // Unlike apiMethod, the block's return value becomes the Deferred's result, so a failure with
    // a block completes normally.
    val job: Deferred<T> = GlobalScope.async(coCtx) {
        try {
            method.invoke()
        } catch (e: Exception) {
            // the block supplies the result when the call fails
            if (block != null) {
                block.invoke()
            } else {
                throw e
            }
        }
    }
    job.invokeOnCompletion { throwable ->
        node.record(startTime)
        if (logTimings) {
            node.log(benchmarkTag)
        }
        // Only a failure is logged here; an ordinary cancellation is not.
        if (throwable != null && throwable !is CancellationException) {
            if (block != null) {
                Log.w(node.name.fullName, "Handled exception in apiMethodAsync()", throwable)
            } else {
                Log.e(node.name.fullName, "Unhandled exception in apiMethodAsync()", throwable)
            }
        }
    }
    return job
}

/**
 * Runs [apiMethodAsync] on the API worker dispatcher.
 */
suspend fun <T> apiMethodAsyncWithDefaultClient(
    clientName: String = "sampleAndroidProd",
    methodName: String,
    logTimings: Boolean = true,
    block: (() -> T)? = null,
    benchmarkTag: String = "",
    method: suspend () -> T
): Deferred<T> {
    return apiMethodAsync(
        clientName,
        methodName,
        logTimings,
        WorkerDispatcher.apiWorkerDispatcher.value,
        block,
        benchmarkTag,
        method
    )
}

/**
 * The same as [Call.awaitApiResponse], called with the call as its argument.
 */
@JvmName("awaitApiResponseOf")
suspend fun <T : Any> awaitApiResponse(call: Call<T>): Resource<T> = call.awaitApiResponse()

/**
 * Wraps an Api call in a suspend function that returns a Resource
 */
suspend fun <T : Any> Call<T>.awaitApiResponse(): Resource<T> {
    // Suspends until Retrofit's callback resumes the continuation exactly once, from either
    // onFailure or onResponse.
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // A socket timeout maps to "NO_INTERNET"; every other failure maps to "UNKNOWN",
                // and neither keeps the throwable.
                if (t is SocketTimeoutException) {
                    continuation.resume(Resource.error("NO_INTERNET", null))
                } else {
                    continuation.resume(Resource.error("UNKNOWN", null))
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // ResultMapper decides how status codes and bodies become a Resource.
                val loginResource = ResultMapper.toResult(response)
                continuation.resume(loginResource)
            }

        })

        // A non-null cause means the coroutine was cancelled, so the in-flight Retrofit call is
        // cancelled too.
        continuation.invokeOnCancellation {
            if (it != null) {
                this.cancel()
            }
        }
    }
}
