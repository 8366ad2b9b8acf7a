/*
 * Reports the adapter position of a tile that gained focus.
 */
package app.posters

interface PosterFocusListener {
    fun onPosterFocused(position: Int)
}
