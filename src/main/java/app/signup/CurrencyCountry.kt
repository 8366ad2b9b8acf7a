package app.signup

/** The country whose plans a store currency pays for; "" for a currency with no country here. */
object CurrencyCountry {
    /**
     * Keys are upper-case codes; any other currency falls to "".
     */
    private val countries = mapOf("USD" to "US", "GBP" to "GB", "CAD" to "CA", "AUD" to "AU", "NZD" to "NZ")

    /**
     * Case is ignored, so "usd" gives "US".
     */
    fun fromCode(currencyCode: String): String = countries[currencyCode.uppercase()] ?: ""
}
