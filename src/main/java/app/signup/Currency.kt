package app.signup

/**
 * Each constant carries a two-letter region code.
 */
enum class Currency(val code: String) {
    USD("US"), GBP("GB");

    companion object {
        /// Get the code of the currency with the given name, or null if there is none

        fun fromCode(code: String): String? {
            return try {
                // valueOf matches the constant name, not the code, so "USD" gives "US" while "US"
                // gives null.
                Currency.valueOf(code).code
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
