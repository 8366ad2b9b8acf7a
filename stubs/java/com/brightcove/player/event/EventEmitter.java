/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Hands each event to the listeners of its type, in the order they were added. */
public class EventEmitter {
    private final Map<Integer, String> types = new LinkedHashMap<>();
    private final Map<Integer, EventListener> listeners = new LinkedHashMap<>();
    private int nextToken;
    private boolean enabled = true;

    public int on(String type, EventListener listener) {
        int token = nextToken++;
        types.put(token, type);
        listeners.put(token, listener);
        return token;
    }

    /** Removes one listener by its token, or every listener of the type for a token of -1. */
    public void off(String type, int token) {
        for (Integer key : new ArrayList<>(types.keySet())) {
            if (types.get(key).equals(type) && (token == -1 || key == token)) {
                types.remove(key);
                listeners.remove(key);
            }
        }
    }

    public void disable() {
        enabled = false;
    }

    public void emit(String type, Map<String, Object> properties) {
        if (!enabled) {
            return;
        }
        Event event = new Event(type);
        if (properties != null) {
            event.properties.putAll(properties);
        }
        List<EventListener> matching = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : types.entrySet()) {
            if (entry.getValue().equals(type)) {
                matching.add(listeners.get(entry.getKey()));
            }
        }
        for (EventListener listener : matching) {
            listener.processEvent(event);
        }
    }

    public void emit(String type) {
        emit(type, null);
    }
}
