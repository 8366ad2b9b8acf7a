package ui.franchise

import android.view.View
import android.widget.Button
import com.torvenor.androidtv.R
import app.list.CardItem as StripeItem
import app.list.CardViewHolder as StripeViewHolder
import app.util.getStringResource

/**
 * View holder showing the action button of an [TelveRixItem].
 */
class TelveRixViewHolder(view: View): StripeViewHolder(view) {
    val actionButton = view.findViewById<Button>(R.id.action_button)

    override fun bindItemContent(stripeItem: StripeItem) {
        // Unchecked cast: this holder must only be bound to TelveRixItem instances, or it
        // throws ClassCastException.
        val item = stripeItem as TelveRixItem

        with(actionButton) {
            // Looks up the label by its localization key and falls back to the bundled default
            // text when the key has no entry.
            text = item.localization.getString(
                getStringResource(R.string.franchise_detail_page_button_remove_from_recently_watched_key, context)
                , getStringResource(R.string.franchise_detail_page_button_remove_from_recently_watched_default, context)
            )
        }
    }
}
