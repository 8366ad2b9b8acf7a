package localization

/**
 * The app's texts in each language, as LocalizationTypeAdapter reads them from the localisation
 * file: language code to text key to text. Texts are looked up in the current language; a key
 * with no text there gives the default the caller passes.
 */
class Localization(
    val languageNames: List<LanguageName>,
    private val content: Map<String, Map<String, String>>
) {
    /**
     * Starts at "en". A language with no entry in content gives every caller its default.
     */
    var language: String = DEFAULT_LANGUAGE

    /**
     * A null key, or a key missing in the current language, gives the default.
     */
    fun getString(key: String?, default: String): String = content[language]?.get(key) ?: default

    fun translate(key: String?, default: String) = getString(key, default)

    fun localize(key: String?, default: String) = getString(key, default)

    fun get(key: String?, default: String) = getString(key, default)

    fun getValue(key: String?, default: String) = getString(key, default)

    fun getText(key: String?, default: String) = getString(key, default)

    fun getLocalizedString(key: String?, default: String) = getString(key, default)

    /** The text with its %s placeholders filled from [args]. */
    fun getLocalizedStringFormat(key: String?, default: String, vararg args: Any?): String =
        String.format(getString(key, default), *args)

    /** The language choice is hidden when there is no other language to choose. */
    fun shouldHideLanguages() = languageNames.size < 2

    companion object {
        const val DEFAULT_LANGUAGE = "en"

        @JvmStatic
        fun getDefault() = Localization(emptyList(), emptyMap())
    }
}

class LanguageName(val code: String, val name: String)
