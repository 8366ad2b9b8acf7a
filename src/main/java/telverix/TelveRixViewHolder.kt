/*
 * Holder for the action stripe: it looks up the action button once at construction, then on each
 * bind labels it through the item's localization with a default fallback.
 */
package telverix

import android.view.View
import android.widget.Button
import app.list.CardItem as StripeItem
import app.list.CardViewHolder as StripeViewHolder
import app.util.asString
import com.torvenor.androidtv.R

class TelveRixViewHolder(view: View) : StripeViewHolder(view) {


    private val actionButton: Button

    init {
        actionButton = view.findViewById(R.id.action_button)
    }

    override fun bindItemContent(stripeItem: StripeItem) {
        // Get the action stripe item
        val franchiseStripeItem = stripeItem as TelveRixItem
        val context = actionButton.context
        // The label ignores the film and the selected episode; only the play-from-start key and
        // its default decide it.
        actionButton.text = franchiseStripeItem.localization.getString(
                R.string.episode_detail_page_button_play_from_start_key.asString(
                        context
                ),
                R.string.episode_detail_page_button_play_from_start_default.asString(
                        context
                )
        )

    }
}
