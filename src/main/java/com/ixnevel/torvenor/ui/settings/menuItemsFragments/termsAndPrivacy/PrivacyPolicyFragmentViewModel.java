/*
 * Backs the privacy-policy screen with two LiveData streams taken once at construction:
 * localization from LocalizationRepository and the policy document from PrivacyPolicyRepository.
 * The view observes document and calls loadDocument with a code to request it, and this class
 * never writes to either stream itself.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.PrivacyPolicyRepository;
import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import app.player.data.Resource;

import localization.Localization;

import app.detail.ItemDetail;

import storage.Preferences;

public class PrivacyPolicyFragmentViewModel extends ViewModel implements LifecycleObserver {

    @Inject public LocalizationRepository dataLoader;
    @Inject public PrivacyPolicyRepository repository;
    @Inject public Preferences settings;
    public final LiveData<Localization> items;

    public PrivacyPolicyFragmentViewModel() {
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
        document = repository.getItemLiveData();
    }

    /**
     * Declared below the constructor but still final, which Java allows because its single
     * assignment happens there.
     */
    public final LiveData<Resource<ItemDetail>> document;

    public void loadDocument(String code) {
        // Each call issues a new fetch, with no caching or duplicate check here.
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
