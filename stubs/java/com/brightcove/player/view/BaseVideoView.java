/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a video by moving its position with the clock: PROGRESS every second while playing, and
 * COMPLETED when the position reaches the video's duration.
 */
public class BaseVideoView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final EventEmitter eventEmitter = new EventEmitter();
    private final VideoDisplayComponent videoDisplay = new ExoPlayerVideoDisplayComponent();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BrightcoveClosedCaptioningView closedCaptioningView;
    private Video video;
    private long positionMs;
    private long playingSince;
    private boolean playing;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            if (playing) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        closedCaptioningView = new BrightcoveClosedCaptioningView(context);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    public BrightcoveClosedCaptioningView getClosedCaptioningView() {
        return closedCaptioningView;
    }

    /**
     * The controller is ignored in this stub, whereas the Brightcove SDK's view attaches a media
     * controller so that its playback controls drive the player.
     */
    public void setMediaController(MediaController controller) {
    }

    public void add(Video video) {
        this.video = video;
        positionMs = 0;
        eventEmitter.emit(EventType.SET_SOURCE, props("video", video));
        eventEmitter.emit(EventType.DID_SET_VIDEO, props("video", video));
        eventEmitter.emit(EventType.CAPTIONS_LANGUAGES, props("languages", video.getCaptionLanguages()));
    }

    /** Removes the video and stops. */
    public void clear() {
        stopTicking();
        video = null;
        positionMs = 0;
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        eventEmitter.emit(EventType.DID_PLAY, props("playheadPosition", (int) positionMs));
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        advance();
        stopTicking();
        eventEmitter.emit(EventType.PAUSE, props("playheadPosition", (int) positionMs));
        eventEmitter.emit(EventType.DID_PAUSE, props("playheadPosition", (int) positionMs));
    }

    public void stopPlayback() {
        advance();
        stopTicking();
        eventEmitter.emit(EventType.STOP, props("playheadPosition", (int) positionMs));
    }

    public void seekTo(long positionMs) {
        advance();
        this.positionMs = Math.max(0, Math.min(positionMs, getDurationLong()));
        eventEmitter.emit(EventType.SEEK_TO, props("seekPosition", (int) this.positionMs));
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean canPause() {
        return playing;
    }

    public long getCurrentPositionLong() {
        // The position is worked out from the uptime clock in this stub, not read from a media
        // player as in the Brightcove SDK, so nothing is decoded. For example, 5000 ms stored plus
        // 2300 ms since playingSince gives 7300.
        return positionMs + (playing ? SystemClock.uptimeMillis() - playingSince : 0);
    }

    public long getDurationLong() {
        return video == null ? 0 : video.getDurationMs();
    }

    private void advance() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        positionMs = Math.min(positionMs + now - playingSince, getDurationLong());
        playingSince = now;
        Map<String, Object> progress = props("playheadPosition", (int) positionMs);
        progress.put("duration", (int) getDurationLong());
        eventEmitter.emit(EventType.PROGRESS, progress);
        if (positionMs >= getDurationLong()) {
            stopTicking();
            eventEmitter.emit(EventType.COMPLETED, props("playheadPosition", (int) positionMs));
        }
    }

    private void stopTicking() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    private static Map<String, Object> props(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
