package app.keyboard

/** What the on-screen keyboard tells its view: keys focused, highlighted and pressed. */
interface KeyboardListener {
    /**
     * x is the key's column and y its row position in the adapter.
     */
    fun onKeyHighlighted(x: Int, y: Int)
    fun onKeyPressed(keyCode: Int, keyOutputText: String)
    fun onKeyFocused(index: Int)
}
