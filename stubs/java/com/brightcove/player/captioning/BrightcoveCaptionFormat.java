/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.captioning;

/** A caption track's format: its language. */
public class BrightcoveCaptionFormat {
    private final String language;

    public BrightcoveCaptionFormat(String language) {
        this.language = language;
    }

    public String language() {
        return language;
    }
}
