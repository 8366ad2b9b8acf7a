package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A wrapper class built on `LiveData` which supports a single event to one observer.
 */
open class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Set on every setValue and cleared when one observer gets the value, so each value is
     * delivered once.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner, observer: Observer<in T>,
    ) {
        // With several observers only the first wrapper to see the value consumes it; the others
        // skip it.
        if (hasObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.")
        }
        // The flag is shared by all wrappers, so a value that one consumes is gone for the rest.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // Set before super.setValue, so the wrappers that setValue notifies find the flag raised.
        pending.set(true)
        super.setValue(t)
    }

    /** Sends the event without a value. */
    fun call() {
        // The value is null, but pending is still set, so the observer gets a null event.
        value = null
    }
}
