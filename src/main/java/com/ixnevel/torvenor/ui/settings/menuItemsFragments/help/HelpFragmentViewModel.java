/*
 * Gives the help screen the localization LiveData from LocalizationRepository and calls loadTrack
 * each time the observed lifecycle reaches ON_START.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import localization.Localization;

import storage.Preferences;

public class HelpFragmentViewModel extends ViewModel implements LifecycleObserver {

    @Inject public LocalizationRepository dataLoader;
    @Inject public Preferences settings;
    public final LiveData<Localization> items;

    public HelpFragmentViewModel() {
        // Injection has to run first, because the next line reads dataLoader, which would still be
        // null otherwise.
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
    }

    /**
     * Returns the same LiveData instance for the object's whole life.
     */
    public LiveData<Localization> getItems() {
        return items;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }
}
