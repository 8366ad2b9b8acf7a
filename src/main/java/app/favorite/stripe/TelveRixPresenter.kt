/*
 * Builds FavoriteStripeViewHolder instances by inflating the v_action_stripe layout with the
 * parent's context; FavoriteStripeItem hands this presenter to its base class.
 */
package app.favorite.stripe

import android.view.ViewGroup
import com.torvenor.androidtv.R
import app.list.ViewHolderFactory as StripePresenter
import app.list.CardViewHolder as StripeViewHolder
import app.util.inflate

class TelveRixPresenter : StripePresenter() {

    override fun createHolder(parent: ViewGroup): StripeViewHolder {
        return FavoriteStripeViewHolder(
            R.layout.v_action_stripe.inflate(parent.context)
        )
    }
}
