/*
 * Binds a FavoriteStripeItem to one action button and labels it with localized
 * remove-from-favourites text when the item's favorite flag is true, or add-to-favourites text
 * otherwise.
 */
package app.favorite.stripe

import android.view.View
import android.widget.Button
import com.torvenor.androidtv.R
import app.list.CardItem as StripeItem
import app.list.CardViewHolder as StripeViewHolder
import app.util.asString

class FavoriteStripeViewHolder(view: View) : StripeViewHolder(view) {

    private val actionButton: Button = view.findViewById(R.id.action_button)

    override fun bindItemContent(stripeItem: StripeItem) {
        // The unchecked cast throws ClassCastException if this holder is bound to any other item
        // type.
        val item = stripeItem as FavoriteStripeItem
        val context = actionButton.context

        // Each label is looked up by a key string resource, with a second string resource passed
        // as the default text.
        actionButton.text = if (item.favorite) {
            item.localization.getString(
                R.string.login_franchise_detail_page_button_favourites_delete_button_key.asString(context),
                R.string.login_franchise_detail_page_button_favourites_delete_button_default.asString(context)
            )
        } else {
            item.localization.getString(
                R.string.login_franchise_detail_page_button_favourites_add_button_key.asString(context),
                R.string.login_franchise_detail_page_button_favourites_add_button_default.asString(context)
            )
        }
    }
}
