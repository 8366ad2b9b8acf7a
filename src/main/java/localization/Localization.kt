package localization

/**
 * The app's texts in each language, as LocalizationTypeAdapter reads them from the localisation
 * file: language code to text key to text.
 */
class Localization(
    val languageNames: List<LanguageName>,
    val content: Map<String, Map<String, String>>
) {
    companion object {
        @JvmStatic
        fun getDefault() = Localization(emptyList(), emptyMap())
    }
}

class LanguageName(val code: String, val name: String)
