/*
 * Holds a film or series as Gson fills it from JSON: seasons with their episodes, separate episode
 * and trailer lists, people lists and ratings, plus aliases the screens read. isMovie decides from
 * the type of the first episode of the first season, and the movie and feature accessors return
 * that episode only in that case. Season lookups scan seasons in order and return the first match.
 */
package app.model

import com.google.gson.annotations.SerializedName
import media.catalog.ContentRating

class FeatureFilm {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("actors")
    private var actors: List<String> = arrayListOf()

    /**
     * The singular JSON key "director" fills this list.
     */
    @SerializedName("director")
    private var directors: List<String> = arrayListOf()

    @SerializedName("longDescription")
    var longDescription: String = ""

    @SerializedName("seasons")
    var seasons: List<FeatureFilmSeason> = arrayListOf()

    /**
     * All season lookups and the first-episode logic read only seasons, never this list.
     */
    @SerializedName("episodes")
    var episodes: List<Episode> = arrayListOf()

    @SerializedName("image")
    var image: String? = null

    @SerializedName("image_h")
    var imageH: String? = null

    /**
     * The key is case-sensitive and must appear as "Ratings" in the JSON.
     */
    @SerializedName("Ratings")
    var ratings: List<ContentRating>? = null

    @SerializedName("createdDate")
    var createdDate: Long = 0

    /**
     * This count comes from the JSON; it is not computed from the episode lists.
     */
    @SerializedName("episodeCount")
    var episodeCount: Int = 0

    /**
     * Joins with ", " by trimming the trailing separator, so ["A", "B"] gives "A, B". The isEmpty
     * branch keeps delete from getting a negative start.
     */
    fun getActorsString(): String {
        return when {
            actors.isEmpty() -> ""
            else -> {
                var builder = StringBuilder("")
                actors.forEach { builder.append(it); builder.append(", ") }
                builder = builder.delete(builder.length-2, builder.length)
                builder.toString()
            }
        }
    }

    /**
     * Built the same way from the list under the "director" key.
     */
    fun getDirectorsString(): String {
        return when {
            directors.isEmpty() -> ""
            else -> {
                var builder = StringBuilder("")
                directors.forEach { builder.append(it); builder.append(", ") }
                builder = builder.delete(builder.length-2, builder.length)
                builder.toString()
            }
        }
    }

    /**
     * Searches seasons, then their episodes, in order. The first season holding the id wins, so a
     * duplicated id reports the earlier season. No match gives "".
     */
    fun getSeasonNameForEpisode(episodeID: String): String {
        for (season in seasons) {
            for (episode in season.episodes) {
                if (episode.id.equals(episodeID)) return season.name
            }
        }
        return ""
    }

    /**
     * On a null type, equals gives false, and the match is case-sensitive. No seasons, an empty
     * first season, or a type of "movie" all give false.
     */
    fun isMovie() = seasons.firstOrNull()?.episodes?.firstOrNull()?.type.equals("MOVIE")

    /**
     * Reads only season 0, episode 0, even when later seasons exist.
     */
    val firstEpisode: Episode?
        get() = seasons.firstOrNull()?.episodes?.firstOrNull()

    @SerializedName("trailers")
    var trailers: List<Episode> = arrayListOf()

    // The screens read these fields under other names.
    val title get() = name
    val director get() = getDirectorsString()
    val cast get() = getActorsString()
    val series get() = seasons
    val stripeId get() = id
    val label get() = name
    val imageUrl get() = image
    val synopsis get() = longDescription
    val description get() = longDescription
    val posterUrl get() = image
    val franchiseId get() = id
    val franchiseName get() = name
    val franchiseDescription get() = longDescription
    val franchiseImage get() = image
    val imageHorizontal get() = imageH

    /** A film's one episode. */
    val movieEpisode: Episode?
        get() = if (isMovie()) firstEpisode else null

    /**
     * An alias of isMovie, evaluated again on each read.
     */
    val isFeature get() = isMovie()

    val featureEpisode get() = movieEpisode

    /** The name of the season that holds the episode. */
    fun subtitleFor(episodeId: String) = getSeasonNameForEpisode(episodeId)

    /** The id of the season that holds the episode, or "" when none does. */
    fun getSeasonId(episodeId: String): String =
        seasons.firstOrNull { season -> season.episodes.any { it.id == episodeId } }?.id ?: ""
}
