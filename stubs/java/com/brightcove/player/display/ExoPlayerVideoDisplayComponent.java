/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.display;

import com.brightcove.player.config.LoadControlConfig;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** The player's display: its buffering and the track selector that picks the rendition. */
public class ExoPlayerVideoDisplayComponent extends VideoDisplayComponent {
    private LoadControlConfig loadControlConfig;
    private DefaultTrackSelector trackSelector;

    /**
     * Only stored: no buffering here reads this setting.
     */
    public void setLoadControlConfig(LoadControlConfig config) {
        loadControlConfig = config;
    }

    public void setTrackSelector(DefaultTrackSelector selector) {
        trackSelector = selector;
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }
}
