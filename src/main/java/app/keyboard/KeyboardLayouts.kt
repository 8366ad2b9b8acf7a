/*
 * Builds the rows of an on-screen keyboard from a JSON table embedded in this object. getLayout
 * parses that table with Gson into KeyboardData, picks the list for the requested layout and
 * passes it to buildKeyRows. buildKeyRows turns each string into a KeyboardKey: plain strings type
 * themselves, while control tokens and "mail:" strings get their own key code, icon or output
 * text.
 */
package app.keyboard

import com.torvenor.androidtv.R
import com.google.gson.Gson

object KeyboardLayouts {
    fun getLayout(language: String): List<KeyRow> {
        val rows = mutableListOf<KeyRow>()

        // The JSON is parsed again on every call, so each call gets a fresh KeyboardData and fresh
        // key objects.
        val data = Gson().fromJson(keyboardJson, KeyboardData::class.java)
        // Only "en", "es" and "symbols" match, so any other code, such as "fr", returns an empty
        // list.
        when (language) {
            "en" -> {
                rows.addAll(buildKeyRows(data.en))
            }

            "es" -> {
                rows.addAll(buildKeyRows(data.es))
            }

            "symbols" -> {
                rows.addAll(buildKeyRows(data.symbols))
            }
        }
        return rows
    }


    /**
     * Each inner list becomes one KeyRow and each string becomes one key, keeping both the row
     * order and the key order.
     */
    fun buildKeyRows(layout: List<List<String>>): List<KeyRow> {
        return layout.map { row ->
            KeyRow().apply {
                keys = row.map { key ->
                    KeyboardKey().apply {
                        // These are the defaults for every key, so a plain string such as "a" ends
                        // up with code 0, label "a", output "a" and weight 1.
                        keyCode = 0
                        keyLabel = key
                        keyOutputText = key
                        weight = 1f
                        // Each control token keeps its token string as its label but gets a
                        // nonzero code and an icon, and every token except the space is marked
                        // special.
                        when (key) {
                            "backspace" -> {
                                keyCode = 101
                                iconRes = R.drawable.ic_keyboard_backspace_selector
                                isRepeatable = true
                                isSpecial = true
                            }

                            "␣" -> {
                                // The visible space glyph stays as the label, while the key types
                                // a real space.
                                keyOutputText = " "
                            }

                            "caps" -> {
                                keyCode = 104
                                iconRes = R.drawable.ic_keyboard_caps_key_selector
                                isSpecial = true
                            }

                            "!#$" -> {
                                keyCode = 102
                                iconRes = R.drawable.ic_keyboard_symbols_key_selector
                                isSpecial = true
                            }

                            "abc" -> {
                                keyCode = 103
                                iconRes = R.drawable.ic_keyboard_letters_key_selector
                                isSpecial = true
                            }

                            "dot" -> {
                                keyCode = 105
                                iconRes = R.drawable.ic_keyboard_dot_key_selector
                                isSpecial = true
                            }
                        }

                        // This check runs after the when, and no "mail:" string matches a branch
                        // there, so "mail:@gmail.com" gets label and output "@gmail.com" and code
                        // 106.
                        if (key.startsWith("mail:")) {
                            keyLabel = key.removePrefix("mail:")
                            keyOutputText = keyLabel
                            keyCode = 106
                        }
                    }

                }
                // Every row gets the same weight of 1, just as every key does.
                weight = 1f
            }
        }
    }


    /**
     * The symbols layout holds "abc" to return to letters but has no caps key, and the en and es
     * lists hold identical rows.
     */
    private val keyboardJson = """
        {  
            "symbols":[  
                [ "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "_", "-", "+" ], 
                [ "[", "]", "{", "}", ":", ";", "'", ",", "dot", "|", "/", "?" ], 
                [ "<", ">", "␣", "abc", "backspace" ], 
                [ "mail:.com", "mail:@gmail.com", "mail:@hotmail.com", "mail:@yahoo.com" ]
            ],
            "en":[  
                [ "a", "b", "c", "d", "e", "f", "g", "h", "i", "j" ,"k" ,"l" ,"m" ], 
                [ "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x" ,"y" ,"z" ], 
                [ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" ], 
                [ "@", ",", "dot", "_", "-", "␣", "caps", "!#$", "backspace" ], 
                [ "mail:.com", "mail:@gmail.com", "mail:@hotmail.com", "mail:@yahoo.com" ]
            ],
            "es":[  
                [ "a", "b", "c", "d", "e", "f", "g", "h", "i", "j" ,"k" ,"l" ,"m" ], 
                [ "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x" ,"y" ,"z" ], 
                [ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" ], 
                [ "@", ",", "dot", "_", "-", "␣", "caps", "!#$", "backspace" ], 
                [ "mail:.com", "mail:@gmail.com", "mail:@hotmail.com", "mail:@yahoo.com" ]
            ]
        }
        """.trimIndent()
}
