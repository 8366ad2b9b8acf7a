/*
 * Runs suspend blocks at once on the calling thread instead of dispatching them, then turns their
 * outcome into a completion. runUndispatched reports the outcome through a continuation. The two
 * invokeUndispatched functions return it to the caller instead, as a value, COROUTINE_SUSPENDED or
 * a thrown exception. Both start the block with the scope coroutine as completion, finish the
 * scope through makeCompletingOnce and recover stack traces against the scope's uCont. They differ
 * only in how a timeout of the scope itself is handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> (suspend R.() -> T).runUndispatched(
    undispatchedInput: R,
    undispatchedOutput: Continuation<T>
) {
    // The debug probe can hand back another continuation, so every later resume goes through
    // actualCompletion rather than undispatchedOutput.
    val actualCompletion = probeCoroutineCreated(undispatchedOutput)
    runCatching {
        val context = undispatchedOutput.context
        // The thread-context elements of the output's context are installed for the synchronous
        // part of the block and restored in finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(undispatchedInput, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }.onFailure { e ->
        actualCompletion.resumeWith(Result.failure(e))
    }.onSuccess { r ->
        if (r !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resumeWith(Result.success(r as T))
        }
    }
}

internal fun <T, R> invokeUndispatchedResult(
    undispatchedInput: ScopeCoroutine<T>,
    undispatchedContext: R,
    undispatchedBlockMap: suspend R.() -> T
): Any? {
    val result =
        runCatching {
            undispatchedBlockMap.startCoroutineUninterceptedOrReturn(
                undispatchedContext,
                undispatchedInput
            )
        }.getOrElse {
            // A thrown exception is wrapped as CompletedExceptionally so that it passes through
            // makeCompletingOnce like a normal result.
            CompletedExceptionally(it)
        }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = undispatchedInput.makeCompletingOnce(result)
    // The scope still has unfinished children, so the caller suspends until they complete.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        val exception = undispatchedInput.uCont
        throw when {
            RECOVER_STACK_TRACES && exception is CoroutineStackFrame ->
                recoverStackTrace(cause, exception)
            else -> cause
        }
    }
    return state.unboxState()
}

internal fun <T, R> invokeUndispatchedStrict(
    undispatchedInput: ScopeCoroutine<T>,
    undispatchedContext: R,
    undispatchedBlockMap: suspend R.() -> T
): Any? {
    val result =
        runCatching {
            undispatchedBlockMap.startCoroutineUninterceptedOrReturn(
                undispatchedContext,
                undispatchedInput
            )
        }.getOrElse {
            CompletedExceptionally(it)
        }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = undispatchedInput.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A timeout of this coroutine itself is not rethrown; the block's own result is used instead
        if (cause is TimeoutCancellationException && cause.coroutine === undispatchedInput) {
            // If the block itself threw, that exception is rethrown instead of the timeout;
            // otherwise the block's raw return value is handed back.
            if (result is CompletedExceptionally) {
                val inputCancellation = result.cause
                val exception = undispatchedInput.uCont
                throw when {
                    RECOVER_STACK_TRACES && exception is CoroutineStackFrame ->
                        recoverStackTrace(inputCancellation, exception)
                    else -> inputCancellation
                }
            }
            return result
        } else {
            val exception = undispatchedInput.uCont
            throw when {
                RECOVER_STACK_TRACES && exception is CoroutineStackFrame ->
                    recoverStackTrace(cause, exception)
                else -> cause
            }
        }
    }
    return state.unboxState()
}
