/*
 * Stand-in for the New Relic agent, which no registry serves here. It records nothing to a remote
 * service: it keeps the token it was started with and logs handled exceptions locally.
 */
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class NewRelic {
    private static volatile boolean started;

    private final String token;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public void start(Context context) {
        started = token != null;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean recordHandledException(Exception exception, Map<String, Object> attributes) {
        Log.w("NewRelic", "handled exception " + attributes, exception);
        return started;
    }
}
