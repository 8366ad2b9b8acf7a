/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.view.View;

import com.brightcove.player.event.EventEmitter;

/** Where captions would show; it remembers the player it was joined to. */
public class BrightcoveClosedCaptioningView extends View {
    private BaseVideoView videoView;

    public BrightcoveClosedCaptioningView(Context context) {
        super(context);
    }

    public void initialize(EventEmitter eventEmitter, BaseVideoView videoView) {
        this.videoView = videoView;
    }
}
