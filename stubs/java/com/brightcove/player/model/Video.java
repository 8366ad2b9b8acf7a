/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.List;

/** A video as the video lookup describes it. */
public class Video {
    private final String id;
    private final String name;
    private final long durationMs;
    private final String sourceUrl;
    private final List<String> captionLanguages;

    public Video(String id, String name, long durationMs, String sourceUrl, List<String> captionLanguages) {
        this.id = id;
        this.name = name;
        this.durationMs = durationMs;
        this.sourceUrl = sourceUrl;
        this.captionLanguages = new ArrayList<>(captionLanguages);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public List<String> getCaptionLanguages() {
        return captionLanguages;
    }

    @Override
    public String toString() {
        return "Video(" + id + ", " + name + ")";
    }
}
