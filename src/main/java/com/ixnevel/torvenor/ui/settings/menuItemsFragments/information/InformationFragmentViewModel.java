/*
 * Backs the information screen with the localization LiveData taken once from
 * LocalizationRepository, and calls loadTrack whenever the lifecycle it observes starts.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.information;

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

public class InformationFragmentViewModel extends ViewModel implements LifecycleObserver {

    @Inject public LocalizationRepository dataLoader;
    @Inject public Preferences settings;
    public final LiveData<Localization> items;

    public InformationFragmentViewModel() {
        // This must come before the getTrackData call, since dataLoader and settings are set only
        // by this injection.
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
    }

    public LiveData<Localization> getItems() {
        return items;
    }

    /**
     * Fires only after the view registers this model as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }
}
