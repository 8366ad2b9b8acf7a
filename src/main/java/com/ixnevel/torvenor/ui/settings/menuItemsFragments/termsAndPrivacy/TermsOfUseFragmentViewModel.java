/*
 * Supplies the terms screen with localization LiveData and the terms document as LiveData of
 * Resource of ItemDetail, both taken from injected repositories during construction. loadDocument
 * passes a code to TermsOfUseRepository.fetch, and each ON_START of the observed lifecycle calls
 * loadTrack.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.TermsOfUseRepository;
import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import app.player.data.Resource;

import localization.Localization;

import app.detail.ItemDetail;

import storage.Preferences;

/**
 * Terms screen model; same shape as the privacy model but backed by TermsOfUseRepository.
 */
public class TermsOfUseFragmentViewModel extends ViewModel implements LifecycleObserver {

    @Inject public LocalizationRepository dataLoader;
    @Inject public TermsOfUseRepository repository;
    @Inject public Preferences settings;
    public final LiveData<Localization> items;

    public TermsOfUseFragmentViewModel() {
        // Injection must come before the two getter calls below, which read dataLoader and
        // repository.
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
        document = repository.getItemLiveData();
    }

    public final LiveData<Resource<ItemDetail>> document;

    public void loadDocument(String code) {
        // The code is passed through without checks, so null or empty values reach fetch as given.
        repository.fetch(code);
    }

    public LiveData<Localization> getItems() {
        return items;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }

    public LiveData<Resource<ItemDetail>> getDocument() {
        return document;
    }
}
