/*
 * Combines two LiveData sources into one that emits the combiner's result over the latest value of
 * each source. Nothing is emitted until both sources hold a non-null value; after that, every
 * update from either side emits again. For example, a=1 alone emits nothing, then b="x" emits
 * combiner(1,"x"), and a=2 emits combiner(2,"x"). sendOnlyOnce makes the result a SingleLiveEvent.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <A, B, R> LiveData<A>.combineLatest(
    b: LiveData<B>,
    combiner: (A, B) -> R,
    sendOnlyOnce: Boolean = false,
): LiveData<R> = createCombined(this, b, combiner, sendOnlyOnce)

fun <A, B, R> createCombined(
    a: LiveData<A>,
    b: LiveData<B>,
    combiner: (A, B) -> R,
    singleEvent: Boolean
): LiveData<R> {
    val mediator: MediatorLiveData<R> = if (singleEvent) SingleLiveEvent() else MediatorLiveData()
    var latestA: A? = null
    var latestB: B? = null

    // A null from either source is stored and suppresses emission until a non-null value replaces
    // it.
    mediator.addSource(a) { value -> latestA = value; emitCombined(latestA, latestB, mediator, combiner) }
    mediator.addSource(b) { value -> latestB = value; emitCombined(latestA, latestB, mediator, combiner) }

    return mediator
}

private fun <A, B, R> emitCombined(
    a: A?, b: B?,
    mediator: MediatorLiveData<R>,
    combiner: (A, B) -> R
) {
    if (a != null && b != null) mediator.value = combiner(a, b)
}
