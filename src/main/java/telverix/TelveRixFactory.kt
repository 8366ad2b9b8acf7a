/*
 * Builds the action stripe's view holder by inflating the v_action_stripe layout in the parent's
 * context and wrapping it in a TelveRixViewHolder.
 */
package telverix

import android.view.ViewGroup
import app.list.CardViewHolder as StripeViewHolder
import app.list.ViewHolderFactory as StripeViewHolderFactory
import app.util.inflate
import com.torvenor.androidtv.R

class TelveRixFactory : StripeViewHolderFactory() {

    override fun createHolder(parent: ViewGroup): StripeViewHolder {

        val view = R.layout.v_action_stripe.inflate(
                parent.context
        )

        return TelveRixViewHolder(view)

    }
}
