/*
 * Default film binding: it hides the title and subtitle texts, ignores the film and stream
 * positions, and returns false. Both the class and the method are open for overriding.
 */
package navigation

import android.view.View
import app.binding.FragmentFranchiseDetailBinding
import app.model.FeatureFilm
import app.streamposition.StreamPosition

open class FilmDetailsBinder {
    open fun bindFilm(binding: FragmentFranchiseDetailBinding, film: FeatureFilm, streamPositions:
    List<StreamPosition>): Boolean {
        binding.subtitleText.visibility = View.GONE
        binding.titleText.visibility = View.GONE

        return false
    }
}
