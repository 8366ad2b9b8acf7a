package watchlist.ui

import com.torvenor.androidtv.R
import localization.Localization
import stripe.StripeItem

class WatchlistStripe(inWatchlist: Boolean, val localization: Localization) : StripeItem(factory = WatchlistActionFactory()) {
    override val layoutId: Int = R.id.franchise_stripe_watchlist

    /**
     * Setting this always calls notifyChanged, even when the value is unchanged, so the bound
     * holder can refresh its label.
     */
    var isInWatchlist: Boolean = inWatchlist
        set(value) {
            field = value
            notifyChanged()
        }
}
