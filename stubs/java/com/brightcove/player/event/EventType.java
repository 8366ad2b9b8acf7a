/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.event;

public final class EventType {
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String SET_SOURCE = "setSource";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_PAUSE = "didPause";
    public static final String PAUSE = "pause";
    public static final String STOP = "stop";
    public static final String COMPLETED = "completed";
    public static final String PROGRESS = "progress";
    public static final String SEEK_TO = "seekTo";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String ERROR = "error";
    public static final String SOURCE_NOT_PLAYABLE = "sourceNotPlayable";
    public static final String SOURCE_NOT_FOUND = "sourceNotFound";
    public static final String CAPTIONS_LANGUAGES = "captionsLanguages";

    private EventType() {
    }
}
