package telverix

import localization.Localization
import app.stripe.StripeItem
import com.torvenor.androidtv.R
import media.film.Episode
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

    override fun getViewType(): Int {
        return franchiseStripePlayFrom
    }
}
