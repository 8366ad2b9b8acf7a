/*
 * Stand-in for the video-analytics SDK's client, under the names the app uses (AnalyticsTracker's
 * qa.b_2, the player's Plugin). It holds its options, the player it watches and the events
 * tracked while it runs, and sends nothing anywhere.
 */
package qa;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {
    /** The events of a client's session, kept until the session is closed. */
    public static class Events {
        public final List<String> names = new ArrayList<>();
        public boolean closed;

        public void a(String eventName, Map<String, String> dimensions) {
            if (!closed) names.add(eventName + dimensions);
        }

        public void c() {
            closed = true;
        }
    }

    private final a_2 options;
    private final Context context;
    private final Events events = new Events();
    private Activity activity;
    private Object adapter;
    private boolean stopped;

    public b_2(a_2 options, Context context) {
        this.options = options;
        this.context = context;
    }

    public a_2 z2() {
        return options;
    }

    public Events m2() {
        return events;
    }

    /** Stops watching the player. */
    public void y3() {
        stopped = true;
    }

    /** Replaces the player adapter; null detaches it. */
    public void l4(Object adapter) {
        this.adapter = adapter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }
}
