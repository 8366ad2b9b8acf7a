package app.keyboard

/**
 * The key table of KeyboardLayouts: one list of rows of key strings per layout.
 */
class KeyboardData(
    val en: List<List<String>> = emptyList(),
    val es: List<List<String>> = emptyList(),
    val symbols: List<List<String>> = emptyList()
)

class KeyRow {
    var keys: List<KeyboardKey> = emptyList()
    var weight = 1f
}

/**
 * keyCode 0 types keyOutputText; the special codes 101 to 106 are handled by KeyboardView.
 */
class KeyboardKey {
    var keyCode = 0
    var keyLabel = ""
    var keyOutputText = ""
    var weight = 1f
    /**
     * 0 means no icon; otherwise the drawable is drawn above the label.
     */
    var iconRes = 0
    var isRepeatable = false
    var isSpecial = false
}
