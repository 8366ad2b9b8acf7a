/*
 * Holds one content rating that Gson fills from JSON keys of the same names, with equality and
 * hashing over all four fields and a readable string form. countryCode must be set, normally by
 * Gson, before equals, hashCode or toString runs, because reading an unset lateinit property
 * throws.
 */
package media.catalog

import com.google.gson.annotations.SerializedName

class ContentRating {
    @SerializedName("countryCode")
    private lateinit var countryCode:String
    @SerializedName("ratingsCode")
    var ratingsCode:String? = null
    @SerializedName("agencyName")
    private var agencyName:String? = null
    @SerializedName("ratingsReason")
    var ratingsReason:String? = null


    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ContentRating) return false

        if(countryCode != other.countryCode) return false
        if(ratingsCode != other.ratingsCode) return false
        if(agencyName != other.agencyName) return false
        if(ratingsReason != other.ratingsReason) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so two ratings that differ only in which fields are null can still
        // share a hash, while equal ratings always hash alike.
        var result = countryCode.hashCode()
        result = 31 * result + (ratingsCode?.hashCode() ?: 0)
        result = 31 * result + (agencyName?.hashCode() ?: 0)
        result = 31 * result + (ratingsReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Rating(countryCode=$countryCode, ratingsCode=$ratingsCode, agencyName=$agencyName, ratingsReason=$ratingsReason)"
    }

}
