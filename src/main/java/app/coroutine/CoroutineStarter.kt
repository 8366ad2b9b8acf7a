/*
 * Starts coroutines through their interceptor in cancellable mode, and routes any exception thrown
 * while starting into a completion continuation. That continuation is resumed with the failure,
 * and the exception is then rethrown to the caller.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Both steps always happen: the continuation first receives the failure, and then the same
 * exception still propagates out of the caller.
 */
internal fun Continuation<*>.resumeWithFailure(e: Throwable) {
    resumeWith(Result.failure(e))
    throw e
}

internal fun Continuation<Unit>.startCancellable(
    fatalCompletion: Continuation<*>
) {
    runCatching {
        this.intercepted().resumeCancellableWith(Result.success(Unit))
    }.onFailure { e ->
        fatalCompletion.resumeWithFailure(e)
    }
}

internal fun <R, T> (suspend (R) -> T).startCoroutineCatching(
    receiver: R,
    completion: Continuation<T>,
    finalize: ((Throwable) -> Unit)? = null
) {
    runCatching {
        this@startCoroutineCatching.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), finalize)
    }.onFailure { e ->
        completion.resumeWithFailure(e)
    }
}
