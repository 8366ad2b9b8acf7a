/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.view.View;

import com.brightcove.player.event.EventEmitter;

/**
 * Where captions would show; it remembers the player it was joined to and the scale and colours
 * that captions are to take, and renders nothing.
 */
public class BrightcoveClosedCaptioningView extends View {
    private BaseVideoView videoView;
    private String fontScale = "1.0";
    private int textColor = 0xFFFFFFFF;
    private int windowColor;
    private int edgeColor;

    public BrightcoveClosedCaptioningView(Context context) {
        super(context);
    }

    public void initialize(EventEmitter eventEmitter, BaseVideoView videoView) {
        this.videoView = videoView;
    }

    /** The captions' size as a multiple of the normal size, such as "0.8". */
    public void setFontScale(String fontScale) {
        this.fontScale = fontScale;
    }

    public String getFontScale() {
        return fontScale;
    }

    public void setColors(int textColor, int windowColor, int edgeColor) {
        this.textColor = textColor;
        this.windowColor = windowColor;
        this.edgeColor = edgeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWindowColor() {
        return windowColor;
    }
}
