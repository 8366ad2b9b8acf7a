/*
 * Holds the splash screen until four readiness flags are all true: auth, a 3000 ms timer, data,
 * and link or auth-response handling. Each callback sets its flag and calls tryNavigate. Once all
 * four are set, tryNavigate routes to a deep-link target through navigation, or else fires
 * loginNavigation or mainNavigation depending on loggedIn. onStart starts the timer, the two
 * searches and the localization load, and onStop cancels the timer and clears the flags.
 */
package com.ixnevel.torvenor.ui.splash;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.network.SearchViewModel;
import app.network.ShowSearchViewModel;
import app.network.LocalizationRepository;

import com.ixnevel.torvenor.AcornApplication;

import app.player.data.Resource;

import java.util.List;

import content.ContentItem;

import app.util.SingleLiveEvent;

import auth.AuthResponse;

import storage.Preferences;

import deeplink.DeepLinkTarget;

import localization.Localization;

public class SplashViewModel extends ViewModel implements LifecycleObserver {
    @Inject public ShowSearchViewModel showSearchViewModel;
    @Inject public SearchViewModel searchViewModel;
    @Inject public Preferences settings;
    @Inject public LocalizationRepository dataLoader;

    public final SingleLiveEvent<Void> mainNavigation = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> loginNavigation = new SingleLiveEvent<>();
    public final MutableLiveData<DeepLinkTarget> navigation = new MutableLiveData<>();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this model, and the timeout runs there.
     */
    public final Handler handler = new Handler();
    public boolean authReady = false;
    public boolean timerElapsed = false;
    /**
     * Chooses the route in tryNavigate, and unlike the four readiness flags it is not reset in
     * onStop.
     */
    public boolean loggedIn = false;
    public boolean dataReady = false;
    public boolean linkReady = false;
    public final Runnable splashTimeout = this::onSplashTimeout;

    private void onSplashTimeout() {
        timerElapsed = true;
        tryNavigate();
    }

    public void onDataReady() {
        dataReady = true;
        tryNavigate();
    }

    public void onAnonymousAuth() {
        authReady = true;
        loggedIn = false;
        settings.setLoggedIn(false);
        tryNavigate();
    }

    public void onLoggedInAuth(String userId, String userName, String token) {
        authReady = true;
        loggedIn = true;
        settings.setLoggedIn(true);
        settings.setUserId(userId);
        settings.setUserName(userName);
        settings.setUserToken(token);
        tryNavigate();
    }

    public void onLinkReady() {
        linkReady = true;
        tryNavigate();
    }

    public void onAuthResponse(AuthResponse response) {
        // Sets linkReady, not authReady, so an auth response counts toward the link condition.
        linkReady = true;
        settings.setAccountId(response.accountId);
        if(response.account != null) {
            settings.setUserEmail(response.account.email);
        }
        // Without a non-zero expiration, 0 is written rather than leaving an older value in place;
        // 0 is what MyAccountAuthorizedViewModel.getExpirationDateText treats as no date.
        if(response.account != null && response.account.expirationTime != 0) {
            settings.setExpirationTime(response.account.expirationTime);
        } else {
            settings.setExpirationTime(0);
        }
        tryNavigate();
    }

    public void scheduleTimeout() {
        handler.postDelayed(splashTimeout, 3000);
    }

    public SplashViewModel() {
        // This must run before the next three lines, which read the injected objects; the final
        // fields below are assigned here even though they are declared later.
        AcornApplication.getDataComponent().inject(this);
        searchResults = searchViewModel.getResults();
        items = dataLoader.getTrackData();
        authResponse = showSearchViewModel.getSearchResults();

    }

    public final MutableLiveData<Resource<ContentItem>> searchResults;
    public final LiveData<Localization> items;
    public final SingleLiveEvent<Resource<AuthResponse>> authResponse;
    public String deepLink;

    public LiveData<Localization> getItems() {
        return items;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Restarts the 3000 ms countdown each time the lifecycle starts, since onStop cancelled
        // the previous one and cleared timerElapsed.
        handler.postDelayed(splashTimeout, 3000);
        searchViewModel.search(settings.getLanguage());
        showSearchViewModel.search(settings.getLanguage());
        dataLoader.loadTrack();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Stops a pending timeout from firing while stopped. The flags are cleared so navigation
        // waits for all four conditions again after the next start.
        handler.removeCallbacks(splashTimeout);
        authReady = false;
        timerElapsed = false;
        dataReady = false;
        linkReady = false;
    }

    public MutableLiveData<Resource<ContentItem>> getSearchResults() {
        return searchResults;
    }

    public LiveData<DeepLinkTarget> getNavigation() {
        return navigation;
    }

    public SingleLiveEvent<Void> getMainNavigation() {
        return mainNavigation;
    }

    public SingleLiveEvent<Void> getLoginNavigation() {
        return loginNavigation;
    }

    public void setDeepLink(String deepLink) {
        Log.d("SPLASHVIEWMODEL", "initAndroidDeepLink: " + deepLink);
        // Only stored here, because tryNavigate does the parsing; it must be set before the last
        // readiness callback to affect routing.
        this.deepLink = deepLink;
    }

    public SingleLiveEvent<Resource<AuthResponse>> getAuthResponse() {
        return authResponse;
    }

    // Reads series/episode/movie/season/category/action parts from the host and the path segments.
    public final boolean handlePathDeepLink(Uri deepLinkUri) {
        List<String> segments = deepLinkUri.getPathSegments();
        String domain = deepLinkUri.getHost();

        String franchise = null;
        String episode = null;
        String id = null;
        String season = null;
        String category = null;
        // Defaults to empty, so the equals check for play below works when no action part is
        // present.
        String action = "";

        // The host is read first and the segments after, so a segment with the same prefix
        // overrides the host value. replace drops the prefix, so host series-42 gives franchise
        // 42.
        if(deepLinkUri.getHost() != null) {
            if (domain.startsWith("series-")) {
                franchise = domain.replace("series-", "");
            } else if (domain.startsWith("episode-")) {
                episode = domain.replace("episode-", "");
            } else if(domain.startsWith("movie-")) {
                id = domain.replace("movie-", "");
            } else if(domain.startsWith("season-")) {
                season = domain.replace("season-", "");
            } else if(domain.startsWith("category-")) {
                category = domain.replace("category-", "");
            } else if(domain.startsWith("action-")) {
                action = domain.replace("action-", "");
            }
        }
        if(segments != null) {
            for (String s : segments) {
                if (s.startsWith("series-")) {
                    franchise = s.replace("series-", "");
                } else if (s.startsWith("episode-")) {
                    episode = s.replace("episode-", "");
                } else if(s.startsWith("movie-")) {
                    id = s.replace("movie-", "");
                } else if(s.startsWith("season-")) {
                    season = s.replace("season-", "");
                } else if(s.startsWith("category-")) {
                    category = s.replace("category-", "");
                } else if(s.startsWith("action-")) {
                    action = s.replace("action-", "");
                }
            }
            // Priority is franchise, then movie id, then category, and an episode or season
            // without a franchise returns false. Example: host series-42 with segments season-3,
            // episode-7 and action-play gives Episode(42, 3, 7, true).
            if (franchise != null) {
                navigation.setValue(new DeepLinkTarget.Episode(franchise, season, episode, action.equals("play")));
                return true;
            } else if (id != null) {
                navigation.setValue(new DeepLinkTarget.Movie(id, action.equals("play")));
                return true;
            } else if (category != null) {
                navigation.setValue(new DeepLinkTarget.Category(category));
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Navigates only once auth, the splash timer, data loading and the link check have all finished.
    public final void tryNavigate() {
        // Every callback calls this, so it runs many times, and nothing happens until the last
        // flag turns true.
        if(authReady && timerElapsed && dataReady && linkReady) {
            if(deepLink != null) {
                Uri parsedLink = Uri.parse(deepLink);
                // Query parameters are tried before path parts. The first handler that posts a
                // target ends the method and skips the login and main events.
                if(handleQueryLink(parsedLink)) return;
                if(handlePathDeepLink(parsedLink)) return;
            }
            if(loggedIn)
                loginNavigation.call();
            else {
                mainNavigation.call();
            }
        }
    }

    public final boolean handleQueryLink(Uri parsedLink) {
        String franchise = parsedLink.getQueryParameter("franchise");
        String episode = parsedLink.getQueryParameter("episode");
        if (franchise != null && episode != null) {
            // Season is passed as an empty string and autoplay as false. Example:
            // ?franchise=12&episode=3 gives Episode(12, empty, 3, false), and franchise=12 alone
            // gives Movie(12, false).
            navigation.setValue(new DeepLinkTarget.Episode(franchise, "", episode, false));
            return true;
        } else if (franchise != null) {
            navigation.setValue(new DeepLinkTarget.Movie(franchise, false));
            return true;
        }
        return false;
    }

    public void refresh() {
        // Re-runs only the two searches with the current language, leaving the timer, the flags
        // and the localization load untouched.
        this.searchViewModel.search(settings.getLanguage());
        this.showSearchViewModel.search(settings.getLanguage());
    }
}
