/*
 * Stripe item for a film's play-from action: its factory builds the holder, and it carries the
 * localization for the button text and the selected episode.
 */
package telverix

import localization.Localization
import app.list.CardItem as StripeItem
import com.torvenor.androidtv.R
import app.model.Episode
import app.model.FeatureFilm

class TelveRixItem(
        val film: FeatureFilm,
        val localization: Localization,
        initialSelectedItem: Episode?
) : StripeItem(
        TelveRixFactory()
) {

    val franchiseStripePlayFrom: Int = R.id.franchise_stripe_play_from

    /**
     * Selected object; setting it notifies the views
     */
    var selectedItem: Episode? = initialSelectedItem
        set(item) {
            field = item
            notifyChanged()
        }

    /**
     * Every instance returns this same fixed resource id.
     */
    override val id: Int get() {
        return franchiseStripePlayFrom
    }
}
