/*
 * Minimal model for the logged-in account screen: it injects Preferences and
 * LocalizationRepository, calls getTrackData once during construction without keeping the result,
 * and calls loadTrack on every ON_START of the observed lifecycle.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import storage.Preferences;

public class MyAccountLoginedViewModel extends ViewModel implements LifecycleObserver {

    @Inject public Preferences settings;
    @Inject public LocalizationRepository dataLoader;

    public MyAccountLoginedViewModel() {
        AcornApplication.getDataComponent().inject(this);
        dataLoader.getTrackData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }
}
