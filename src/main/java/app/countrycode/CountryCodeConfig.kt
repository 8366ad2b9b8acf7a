/*
 * Models one country record deserialized by Gson, mapping capitalised JSON keys to nullable fields
 * that default to null. Equality, hashing and text form are written out by hand.
 */
package app.countrycode

import com.google.gson.annotations.SerializedName

/**
 * Holds one country entry read from JSON keys named by SerializedName; only countryCode is readable
 * outside, yet all six fields take part in equality.
 */
class CountryCodeConfig(
    @SerializedName("Status")
    private val status: String? = null,

    @SerializedName("GroupName")
    private val groupName: String? = null,

    @SerializedName("CountryCodeID")
    private val countryCodeID: String? = null,

    @SerializedName("TimeZone")
    private val timeZone: String? = null,

    @SerializedName("CountryName")
    private val countryName: String? = null,

    @SerializedName("CountryCode")
    val countryCode: String? = null

) {
    /**
     * Compares field by field and returns false at the first mismatch; a null field equals only
     * another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryCodeConfig) return false

        if (status != other.status) return false
        if (groupName != other.groupName) return false
        if (countryCodeID != other.countryCodeID) return false
        if (timeZone != other.timeZone) return false
        if (countryName != other.countryName) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    /**
     * Folds the six fields in declaration order with multiplier 31, counting null as 0, so equal
     * entries hash alike. With only countryCode set, every earlier step gives 31*0+0=0, so the
     * result is that string's hashCode.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (countryCodeID?.hashCode() ?: 0)
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, private ones included, with null shown as the text null.
     */
    override fun toString(): String {
        return "CountryCodeConfig(status=$status, groupName=$groupName, countryCodeID=$countryCodeID, timeZone=$timeZone, countryName=$countryName, countryCode=$countryCode)"
    }


}
