/*
 * Holds the data shown for one playable item. This includes text, image and video URLs,
 * availability, watch state and progress, and a PlaybackType. It can also carry an episode list, a
 * StreamInfo.Status and a position. The constructor fills most fields at once, while episodes,
 * status and position start null and are set afterwards through their setters. Every field is
 * public, so callers can read or change them without the accessors.
 */
package app.player;

import com.ixnevel.torvenor.ui.playback.PlaybackType;

import app.player.data.StreamInfo;

import java.util.List;

public class PlaybackInfo {
    public String title;

    public String subtitle;

    public String description;

    public String imageUrl;

    public String videoUrl;

    public String thumbnailUrl;

    public Boolean watched;

    public Boolean available;

    public PlaybackType playerConfig;

    public Double progress;

    /**
     * Stays null until setPosition is called, because the constructor does not set it.
     */
    public Long position;

    public List<StreamInfo.Episode> episodes;

    public StreamInfo.Status status;

    /**
     * The primitive isAvailable is boxed, so available is never null after construction, while
     * progress and watched keep a null if the caller passes one; url is stored as videoUrl.
     */
    public PlaybackInfo(String title, String subtitle, String description,
                        String imageUrl, String thumbnailUrl, boolean isAvailable,
                        String url, PlaybackType playerConfig, Double progress, Boolean watched) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.available = isAvailable;
        this.videoUrl = url;
        this.playerConfig = playerConfig;
        this.progress = progress;
        this.watched = watched;
    }

    public void setEpisodes(List<StreamInfo.Episode> episodes) {
        this.episodes = episodes;
    }

    public List<StreamInfo.Episode> getEpisodes() {
        return episodes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setStatus(StreamInfo.Status status) {
        this.status = status;
    }

    public StreamInfo.Status getStatus() {
        return status;
    }

    public Boolean getAvailable() {
        return available;
    }

    public Boolean getWatched() {
        return watched;
    }

    public Double getProgress() {
        return progress;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public PlaybackType getPlayerConfig() {
        return playerConfig;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }
}
