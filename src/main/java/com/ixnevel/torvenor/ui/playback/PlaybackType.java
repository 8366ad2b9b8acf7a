/*
 * Playback start modes, each carrying the lower-case string returned by getValue.
 */
package com.ixnevel.torvenor.ui.playback;

public enum PlaybackType {
    PLAY("play"),
    RESUME("resume"),
    AUTOPLAY("autoplay");

    public final String value;

    PlaybackType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
