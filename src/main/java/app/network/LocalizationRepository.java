/*
 * Resolves the app's language and subtitle settings from stored preferences, falling back to the
 * device locale. It loads the Localization track from the CMS once, caches it in selectedTrack,
 * and publishes it through trackData. Later loads and language changes restamp the cached track
 * with the current language and republish it.
 */
package app.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixnevel.torvenor.AcornApplication;
import com.ixnevel.torvenor.ui.playback.SubtitleMode;

import app.api.CmsApi;

import java.util.Locale;

import localization.Localization;

import androidx.lifecycle.MutableLiveData;

import storage.Preferences;

/**
 * Keeps the chosen Localization track and publishes it as LiveData, so every screen observing it,
 * a settings menu and its page alike, gets the current track.
 */
public class LocalizationRepository {

    private final MutableLiveData<Localization> trackData = new MutableLiveData<>();

    private final CmsApi repository;
    private final Preferences preferences;
    private Localization selectedTrack;

    public LocalizationRepository(final CmsApi cmsApi, final Preferences session) {

        // Self-injection runs before the final fields are assigned; those fields come only from
        // the constructor arguments.
        AcornApplication.getAppComponent().inject(this);
        this.repository = cmsApi;
        this.preferences = session;
    }


    /**
     * Maps the device locale to an app language code. Spanish gives "es", English in GB gives
     * "uk", and any other English or other language gives "en". For example, en_GB gives "uk" and
     * fr_FR gives "en".
     */
    private String getSystemLanguage() {

        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        final String language = locale.getLanguage();

        switch (language) {
            case "es":
                return "es";
            case "en":
                return country.equals("GB") ? "uk" : "en";
            default:
                return "en";
        }
    }

    public String getPreferredLanguage() {
        final String currentLanguage = preferences.getPreferredLanguage();
        // An empty stored value means the viewer has not chosen a language yet.
        return currentLanguage.isEmpty() ? getSystemLanguage() : currentLanguage;
    }

    public SubtitleMode getDefaultSubtitleMode() {
        // Only Spanish turns subtitles on by default; every other code, including "uk", gets NONE.
        switch (getPreferredLanguage()) {
            case "es":
                return SubtitleMode.ON_ALWAYS;
            case "en":
            case "uk":
            default:
                return SubtitleMode.NONE;
        }
    }

    public String getSubtitleLanguage() {
        final String currentLanguage = preferences.getSubtitleLanguage();
        // An unset subtitle language falls back to the UI language, and from there to the device
        // locale.
        return currentLanguage.isEmpty() ? getPreferredLanguage() : currentLanguage;
    }

    public SubtitleMode getSubtitleMode() {
        final int subtitleMode = preferences.getSubtitleMode();
        // A stored -1 means no mode was chosen, so the language default applies; any other code
        // goes through fromCode.
        return subtitleMode == -1 ? getDefaultSubtitleMode() : SubtitleMode.Companion.fromCode(subtitleMode);
    }

    public void setSubtitleLanguage(String value) {
        preferences.setSubtitleLanguage(value);
    }

    public void setSubtitleMode(SubtitleMode value) {
        preferences.setSubtitleMode(value.getCode());
    }

    public void changeLanguage(final String code) {
        preferences.setPreferredLanguage(code);
        // This expects a track to have been loaded already, because selectedTrack is assigned only
        // in loadTrack's callbacks.
        selectedTrack.setLanguage(getPreferredLanguage());
        // postValue may be called from any thread. Observers get the value later on the main
        // thread, and of several quick posts only the latest is delivered.
        trackData.postValue(selectedTrack);
    }

    public void loadTrack() {
        // Once a track is cached, later calls only restamp its language and republish it, with no
        // network request.
        if (selectedTrack != null) {
            selectedTrack.setLanguage(getPreferredLanguage());
            trackData.postValue(selectedTrack);
            return;
        }

        final Call<Localization> apiCall = repository.getLanguage();

        // Until the first response arrives, selectedTrack stays null, so another loadTrack call in
        // that window starts a second request.
        apiCall.enqueue(new Callback<Localization>() {
            @Override
            public void onFailure(Call<Localization> call, Throwable t) {
                // On a network failure, observers still receive the default localization in the
                // preferred language.
                selectedTrack = Localization.getDefault();
                selectedTrack.setLanguage(getPreferredLanguage());
                trackData.postValue(selectedTrack);
            }

            @Override
            public void onResponse(Call<Localization> call, Response<Localization> response) {
                final Localization language = response.body();
                // A null body, as Retrofit gives for an unsuccessful response, also falls back to
                // the default localization.
                selectedTrack = language == null ? Localization.getDefault() : language;
                selectedTrack.setLanguage(getPreferredLanguage());
                trackData.postValue(selectedTrack);
            }
        });
    }

    /**
     * Returns the mutable LiveData itself, so callers can observe it and could also post to it
     * directly.
     */
    public MutableLiveData<Localization> getTrackData() {
        return trackData;
    }
}
