package app.favorite.stripe

import android.view.ViewGroup
import com.torvenor.androidtv.R
import stripe.StripePresenter
import stripe.StripeViewHolder
import app.util.inflate

class TelveRixPresenter : StripePresenter() {

    /**
     * Every holder uses the action stripe layout, which must contain the action_button view.
     */
    override fun onCreateViewHolder(parent: ViewGroup): StripeViewHolder {
        return FavoriteStripeViewHolder(
            R.layout.v_action_stripe.inflate(parent.context)
        )
    }
}
