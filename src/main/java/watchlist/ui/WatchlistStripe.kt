/*
 * List item for the watchlist toggle, with a fixed resource id and drawn by
 * WatchlistActionFactory.
 */
package watchlist.ui

import com.torvenor.androidtv.R
import localization.Localization
import app.list.CardItem as StripeItem

class WatchlistStripe(inWatchlist: Boolean, val localization: Localization) : StripeItem(factory = WatchlistActionFactory()) {
    override val id: Int = R.id.franchise_stripe_watchlist

    var isInWatchlist: Boolean = inWatchlist
        set(value) {
            field = value
            // Runs after every assignment, even one that keeps the same value.
            notifyChanged()
        }
}
