/*
 * Carries one row of a collection: its id, names, category, paging position and the titles it
 * lists. The fields categoryId, page and pageCount have getters only.
 */
package media.schedule;

import java.util.Collections;
import java.util.List;

import media.catalog.EpisodeSummary;

/**
 * One category of a collection: a row of titles.
 */
public class ScheduleEntry {
    /**
     * One shared row with every field at its default and an empty title list.
     */
    public static final ScheduleEntry EMPTY = new ScheduleEntry();

    private String id;
    private String name;
    private String title;
    private String categoryId;
    private int page;
    private int pageCount;
    /**
     * Starts as the shared immutable empty list, so an unfilled row reports zero titles instead of
     * null, and adding to that list directly throws.
     */
    private List<EpisodeSummary> media = Collections.emptyList();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<EpisodeSummary> getMedia() {
        return media;
    }

    public void setMedia(List<EpisodeSummary> media) {
        this.media = media;
    }
}
