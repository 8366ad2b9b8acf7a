/*
 * Gives a choice screen three independent one-shot signals, one per option, each fired by its own
 * method without a payload. The Preferences repository is injected when the view model is
 * constructed.
 */
package com.ixnevel.torvenor.ui.choice

import androidx.lifecycle.LifecycleObserver
import app.ui.BaseViewModel
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import app.util.SingleLiveEvent
import storage.Preferences

class ChoiceViewModel : BaseViewModel(), LifecycleObserver {

    /**
     * Each event fires once per call and is not replayed to later observers.
     */
    val primaryEvent = SingleLiveEvent<Void?>()
    val secondaryEvent = SingleLiveEvent<Void?>()
    val tertiaryEvent = SingleLiveEvent<Void?>()

    @Inject
    lateinit var repository: Preferences

    init {
        AcornApplication.dataComponent.inject(this)
    }

    fun fireTertiaryEvent() {
        tertiaryEvent.call()
    }

    fun firePrimaryEvent() {
        primaryEvent.call()
    }

    fun fireSecondaryEvent() {
        secondaryEvent.call()
    }

}
