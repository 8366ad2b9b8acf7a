/*
 * Drives the logged-out account screen. Button clicks become one-off signals on two
 * SingleLiveEvent fields that the view observes, and localization LiveData is taken once from
 * LocalizationRepository and reloaded on each ON_START.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import localization.Localization;

import app.util.SingleLiveEvent;

import storage.Preferences;

public class MyAccountNotLoginedViewModel extends ViewModel implements LifecycleObserver {

    /**
     * Typed Void, so the event carries no payload and the view only learns that a click happened.
     */
    public final SingleLiveEvent<Void> signInEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> createAccountEvent = new SingleLiveEvent<>();
    public final LiveData<Localization> items;

    @Inject public LocalizationRepository dataLoader;
    @Inject public Preferences settings;

    public MyAccountNotLoginedViewModel() {
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
    }

    public LiveData<Localization> getItems() {
        return items;
    }

    /**
     * Returns the same instance as the public field, so observing either is equivalent.
     */
    public SingleLiveEvent<Void> getSignInEvent() {
        return signInEvent;
    }

    public SingleLiveEvent<Void> getCreateAccountEvent() {
        return createAccountEvent;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }

    public void onSignInClick() {
        // Calling call() with no argument fires the signal, and nothing else in this class changes
        // state on a click.
        signInEvent.call();
    }

    public void onCreateAccountClick() {
        createAccountEvent.call();
    }
}
