/*
 * Serves the logged-in account view. It reads email, user name, membership type, login state and
 * expiration time from Preferences and turns them into display values. It also exposes
 * localization LiveData and handles logout, and it extends AndroidViewModel so logout can pass the
 * Application to the preview-channel cleanup.
 */
package com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import javax.inject.Inject;

import app.network.SearchViewModel;
import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;
import com.ixnevel.torvenor.ui.playback.AnalyticsTracker;

import localization.Localization;

import storage.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyAccountAuthorizedViewModel extends AndroidViewModel implements LifecycleObserver {

    @Inject public LocalizationRepository dataLoader;
    @Inject public Preferences settings;
    @Inject public SearchViewModel searchViewModel;
    public final LiveData<Localization> items;

    public MyAccountAuthorizedViewModel(Application context) {
        super(context);
        AcornApplication.getDataComponent().inject(this);
        items = dataLoader.getTrackData();
    }

    public LiveData<Localization> getItems() {
        return items;
    }

    public String getEmailOrNull(){
        String email = settings.getUserEmail();
        // An empty stored email becomes null, and any other value is returned unchanged.
        return email.isEmpty() ? null : email;
    }

    public String getUserNameOrEmpty() {
        // Returns the stored name only when the user is logged in and the name is non-null, and
        // otherwise an empty string.
        return isLoggedIn() && settings.getUserName() != null ? settings.getUserName() : "";
    }

    public String getMembershipType() {
        return settings.getMembershipType();
    }

    public boolean isLoggedIn() {
        return settings.isLoggedIn();
    }

    /**
     * Clears preview programs, then calls settings.logout, then starts an anonymous analytics
     * session, in that order.
     */
    public void logout() {
        app.watchnext.PreviewChannelManager.clearPreviewPrograms(getApplication());
        settings.logout();
        AnalyticsTracker.INSTANCE.startAnonymousSession();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dataLoader.loadTrack();
    }

    public String getExpirationDateText() {
        if(!settings.isLoggedIn()) {
            return null;
        }
        long lexp = settings.getExpirationTime();
        // A value of 0 means no expiration is stored, and SplashViewModel.onAuthResponse writes 0
        // when the account has none.
        if(lexp == 0) {
            return null;
        }
        Date expiration = new Date(lexp);
        // The value is epoch milliseconds, shown in the default locale and time zone; 86400000
        // gives 02/01/1970 under UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return formatter.format(expiration);
    }
}
