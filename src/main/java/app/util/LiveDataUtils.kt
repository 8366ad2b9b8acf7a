/*
 * Helpers that set a MutableLiveData's value, as plain calls or as extensions, and combine two
 * LiveData through combineLatest.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    /** See [combineLatest]. */
    fun <A, B, R> combine(a: LiveData<A>, b: LiveData<B>, combiner: (A, B) -> R): LiveData<R> =
        a.combineLatest(b, combiner)

    fun <T> update(liveData: MutableLiveData<T>, value: T) {
        // Assigning value directly must happen on the main thread.
        liveData.value = value
    }

    /**
     * Sets the starting value and returns the same object, so a field can be declared with its
     * value.
     */
    fun <T> withDefault(liveData: MutableLiveData<T>, value: T): MutableLiveData<T> =
        liveData.apply { this.value = value }
}

fun <T> MutableLiveData<T>.update(value: T) = LiveDataUtils.update(this, value)

fun <T> MutableLiveData<T>.default(value: T) = LiveDataUtils.withDefault(this, value)
