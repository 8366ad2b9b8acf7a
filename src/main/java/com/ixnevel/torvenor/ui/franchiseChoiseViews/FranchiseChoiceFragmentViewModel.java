/*
 * Exposes localization data from LocalizationRepository as LiveData to the fragment that observes
 * it. The repository field is injected in the constructor before getTrackData is read, so the
 * injection has to come first. The LiveData is fetched once and shared by every observer of this
 * ViewModel.
 */
package com.ixnevel.torvenor.ui.franchiseChoiseViews;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleObserver;

import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import javax.inject.Inject;

import localization.Localization;

public class FranchiseChoiceFragmentViewModel extends ViewModel implements LifecycleObserver {

    public final LiveData<Localization> franchises;

    @Inject
    public LocalizationRepository repository;

    public FranchiseChoiceFragmentViewModel() {
        AcornApplication.getDataComponent().inject(this);
        franchises = repository.getTrackData();
    }

    public LiveData<Localization> getFranchises() {
        return franchises;
    }
}
