package app.model;

import java.util.List;

public class FeatureFilmSeason {

    @k9.c_2("id")
    private String id;

    @k9.c_2("name")
    private String name;

    /**
     * Read from the episodeCount field, not counted from episodes, so it can disagree with that
     * list's size.
     */
    @k9.c_2("episodeCount")
    private int episodeCount;

    @k9.c_2("image")
    private String image;

    @k9.c_2("episodes")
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
