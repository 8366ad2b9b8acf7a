/*
 * Reports a tile click as its adapter position.
 */
package app.posters

interface PosterClickListener {
    fun onPosterClicked(position: Int)
}
