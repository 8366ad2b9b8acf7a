/*
 * Shows a watchlist stripe's state as a button label, set to the localized remove or add text on
 * each bind.
 */
package watchlist.ui

import android.content.Context
import android.view.View
import android.widget.Button
import com.torvenor.androidtv.R
import com.torvenor.androidtv.R.id as ViewIds
import app.util.asString as resolveString
import app.list.CardItem as StripeItem
import app.list.CardViewHolder as StripeViewHolder

class WatchlistViewHolder(view: View) : StripeViewHolder(view) {

    /**
     * Looked up once at construction, so the layout must contain action_button.
     */
    val actionButton: Button = view.findViewById(ViewIds.action_button)

    override fun bindItemContent(stripeItem: StripeItem) {
        // The cast throws ClassCastException for any other item type.
        val item: WatchlistStripe = stripeItem as WatchlistStripe
        val context: Context = actionButton.context

        actionButton.apply {
            // Each branch passes a key and a default text, both resolved with the button's
            // context; true picks the delete pair.
            val actionText = if (item.isInWatchlist) {
                item.localization.localize(R.string.login_franchise_detail_page_button_watchlist_delete_button_key.resolveString(context),
                        R.string.login_franchise_detail_page_button_watchlist_delete_button_default.resolveString(context))
            } else {
                item.localization.localize(R.string.login_franchise_detail_page_button_watchlist_add_button_key.resolveString(context),
                        R.string.login_franchise_detail_page_button_watchlist_add_button_default.resolveString(context))
            }

            text = actionText
        }
    }
}
