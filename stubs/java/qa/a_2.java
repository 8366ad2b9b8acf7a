/*
 * Stand-in for the video-analytics SDK's session options, under the names AnalyticsTracker uses.
 * It is a plain store of the values that the tracker sets; nothing is sent anywhere.
 */
package qa;

import android.os.Bundle;

public class a_2 {
    private final Bundle values;

    public a_2() {
        this(new Bundle());
    }

    public a_2(Bundle saved) {
        values = new Bundle(saved);
    }

    /** The options as a bundle, to be restored with the Bundle constructor. */
    public Bundle e4() {
        return new Bundle(values);
    }

    private String get(String key) {
        return values.getString(key);
    }

    private void put(String key, String value) {
        values.putString(key, value);
    }

    public void C1(String accountCode) { put("accountCode", accountCode); }
    public void B3(boolean enabled) { values.putBoolean("enabled", enabled); }
    public void P3(boolean parseManifest) { values.putBoolean("parseManifest", parseManifest); }
    public void a2(String appVersion) { put("appVersion", appVersion); }
    public String H0() { return get("playerMode"); }
    public void D2(String playerMode) { put("playerMode", playerMode); }
    public void h3(String playerType) { put("playerType", playerType); }
    public void a3(String resource) { put("resource", resource); }
    public void P2(String contentId) { put("contentId", contentId); }
    public void L2(String episodeTitle) { put("episodeTitle", episodeTitle); }
    public void c3(String seasonTitle) { put("seasonTitle", seasonTitle); }
    public void l2(String episodeNumber) { put("episodeNumber", episodeNumber); }
    public void j3(String audioLanguage) { put("audioLanguage", audioLanguage); }
    public void l3(String contentType) { put("contentType", contentType); }
    public void E2(String drm) { put("drm", drm); }
    public void k2(String subtitlesState) { put("subtitlesState", subtitlesState); }
    public void x2(String playbackType) { put("playbackType", playbackType); }
    public void z2(String quality) { put("quality", quality); }
    public void A2(String subtitleLanguage) { put("subtitleLanguage", subtitleLanguage); }
    public void B2(String isLive) { put("isLive", isLive); }
    public void C2(String userEmail) { put("userEmail", userEmail); }
    public void f3(String subtitles) { put("subtitles", subtitles); }
    public void c4(String userName) { put("userName", userName); }
    public void b4(String userType) { put("userType", userType); }
}
