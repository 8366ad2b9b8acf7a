/*
 * Holds one season as Gson fills it from JSON whose keys match the SerializedName values. The
 * class has no setters, so all values come from deserialization and are read through the getters.
 */
package app.model;

import java.util.List;

public class FeatureFilmSeason {

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    @com.google.gson.annotations.SerializedName("name")
    private String name;

    /**
     * Read as its own JSON value; getEpisodeCount never counts the episodes list, so the two
     * numbers can disagree.
     */
    @com.google.gson.annotations.SerializedName("episodeCount")
    private int episodeCount;

    @com.google.gson.annotations.SerializedName("image")
    private String image;

    /** The season's number in the franchise, 1 for the first. */
    @com.google.gson.annotations.SerializedName("number")
    private int number;

    @com.google.gson.annotations.SerializedName("episodes")
    private List<Episode> episodes;

    public int getNumber() {
        return number;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    /**
     * Returns the list Gson built, which is null when the JSON has no episodes key.
     */
    public List<Episode> getEpisodes() {
        return episodes;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
