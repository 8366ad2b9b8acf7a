package app.model;

import java.util.List;

public class FeatureFilmSeason {

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    @com.google.gson.annotations.SerializedName("name")
    private String name;

    /**
     * Read from the episodeCount field, not counted from episodes, so it can disagree with that
     * list's size.
     */
    @com.google.gson.annotations.SerializedName("episodeCount")
    private int episodeCount;

    @com.google.gson.annotations.SerializedName("image")
    private String image;

    @com.google.gson.annotations.SerializedName("episodes")
    private List<Episode> episodes;

    public int getEpisodeCount() {
        return episodeCount;
    }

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
