package ui.franchise

import com.torvenor.androidtv.R
import localization.Localization
import app.list.CardItem as StripeItem

/**
 * Stripe item holding the "remove from recently watched" action.
 *
 * @property localization used to resolve the button label
 */
class TelveRixItem(val localization: Localization): StripeItem(TelveRixPresenter()) {
    /**
     * Taken from the resource id, so it stays unique against other stripe item types.
     */
    val removeRecentlyId = R.id.franchise_stripe_remove_recently

    /**
     * The resource id doubles as the view type, which ties this item to TelveRixPresenter.
     */
    override val id: Int get() {
        return removeRecentlyId
    }
}
