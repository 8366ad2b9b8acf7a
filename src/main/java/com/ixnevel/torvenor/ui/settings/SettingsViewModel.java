/*
 * Exposes the shared localization LiveData and an enabled flag from Preferences to the settings
 * screen, and asks LocalizationRepository to load when its observed lifecycle starts. The injected
 * fields are filled by the application's data component before the constructor reads dataLoader.
 */
package com.ixnevel.torvenor.ui.settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.SearchViewModel;
import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import localization.Localization;

import app.data.SessionManager;

import storage.Preferences;

public class SettingsViewModel extends ViewModel implements LifecycleObserver {

    @Inject public SearchViewModel repository;
    @Inject public SessionManager userManager;
    @Inject public LocalizationRepository dataLoader;
    @Inject public Preferences settings;
    public final LiveData<Localization> items;

    public SettingsViewModel() {
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
    }

    public LiveData<Localization> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return settings.isEnabled();
    }

    /**
     * Runs only while this object is added as an observer to a lifecycle, and each ON_START calls
     * loadTrack again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }
}
