/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.config;

public class AllocatorConfig {
    public static class Builder {
        public AllocatorConfig build() {
            return new AllocatorConfig();
        }
    }
}
