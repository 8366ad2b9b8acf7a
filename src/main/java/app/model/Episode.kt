/*
 * Holds one episode as Gson fills it from JSON, each field taking the key in its SerializedName.
 * Some fields are exposed under the names the screens read, and the actor list and the year and
 * length are formatted into display strings.
 */
package app.model

import com.google.gson.annotations.SerializedName
import media.catalog.ContentRating

class Episode {
    /**
     * FeatureFilm matches episodes to seasons by comparing this id as an exact string.
     */
    @SerializedName("id")
    val id: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("type")
    var type: String? = null

    @SerializedName("actors")
    var actors: List<String> = arrayListOf()

    @SerializedName("director")
    private var directors: List<String>? = null

    @SerializedName("sequence")
    private var sequence: Int = 0

    @SerializedName("image")
    var image: String? = null

    @SerializedName("longDescription")
    var longDescription: String? = null

    @SerializedName("captions")
    private var captions: String? = null

    @SerializedName("formattedLength")
    private var formattedLength: String? = null

    /**
     * A year of 0 or null is left out of details. For example, year 2019 with formattedLength "1h
     * 32m" gives "2019 · 1h 32m", and year 0 gives just "1h 32m".
     */
    @SerializedName("year")
    private var year: Int? = 0

    /**
     * Gson keys are case-sensitive, so the JSON must spell this "Ratings".
     */
    @SerializedName("Ratings")
    var ratings: List<ContentRating>? = null

    @SerializedName("startDate")
    private var startDate: String? = null

    @SerializedName("endDate")
    private var endDate: String? = null

    @SerializedName("regions")
    private var regions: List<String>? = null

    @SerializedName("length")
    var length: Int = 0

    // The screens read these fields under other names.
    val title get() = name
    val description get() = longDescription
    val cast get() = actors
    /**
     * The string is rebuilt from actors on every read.
     */
    val castNames get() = getActorsString()

    /** The episode's actions; only an empty key hides the screen's action stripe. */
    @SerializedName("actionsKey")
    var actionsKey: String? = null

    /** The year and the running time, as the episode screen's detail line shows them. */
    val details: String
        get() = listOfNotNull(year?.takeIf { it > 0 }?.toString(), formattedLength).joinToString(" · ")
    
    /**
     * Appends ", " after each actor and then deletes the last two characters, so ["A", "B"] gives
     * "A, B". The isEmpty branch is needed because on an empty builder delete(-2, 0) would throw.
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
}
