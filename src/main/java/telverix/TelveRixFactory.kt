package telverix

import android.view.ViewGroup
import app.stripe.StripeViewHolder
import app.stripe.StripeViewHolderFactory
import app.util.inflate
import com.torvenor.androidtv.R

class TelveRixFactory : StripeViewHolderFactory() {

    override fun onCreateViewHolder(parent: ViewGroup): StripeViewHolder {

        val view = R.layout.v_action_stripe.inflate(
                parent.context
        )

        return TelveRixViewHolder(view)

    }
}
