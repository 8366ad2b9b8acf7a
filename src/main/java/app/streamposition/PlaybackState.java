/*
 * Lists four playback states, each carrying a label string equal to its constant's name.
 */
package app.streamposition;

public enum PlaybackState {
    START("START"),
    PLAYING("PLAYING"),
    PAUSE("PAUSE"),
    STOP("STOP");

    public final String label;

    private PlaybackState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
