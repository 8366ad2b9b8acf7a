/*
 * Card item holding a favourite flag and a Localization; every assignment to favorite calls
 * notifyChanged, even if the value is unchanged, and id returns the favourite button's view id.
 */
package app.favorite.stripe

import com.torvenor.androidtv.R
import localization.Localization
import app.list.CardItem as StripeItem

class FavoriteStripeItem(
    favorite: Boolean,
    val localization: Localization
) : StripeItem(TelveRixPresenter()) {

    val favoriteButtonId: Int = R.id.franchise_stripe_favorite

    var favorite: Boolean = favorite
        set(value) {
            field = value
            notifyChanged()
        }

    override val id: Int get() {
        return favoriteButtonId
    }
}
