/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.config;

/** The player's buffering: how many milliseconds it keeps ahead. */
public class LoadControlConfig {
    public final int minBufferMs;
    public final int maxBufferMs;

    private LoadControlConfig(int minBufferMs, int maxBufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
    }

    public static class Builder {
        private int minBufferMs;
        private int maxBufferMs;

        /**
         * The allocator config is dropped; only the buffer times are kept.
         */
        public Builder setAllocatorConfig(AllocatorConfig config) {
            return this;
        }

        public Builder setMinBufferMs(int ms) {
            minBufferMs = ms;
            return this;
        }

        public Builder setMaxBufferMs(int ms) {
            maxBufferMs = ms;
            return this;
        }

        public LoadControlConfig build() {
            return new LoadControlConfig(minBufferMs, maxBufferMs);
        }
    }
}
