package ui.franchise

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torvenor.androidtv.R
import stripe.StripePresenter
import stripe.StripeViewHolder

/**
 * Presenter that inflates the action stripe row.
 */
class TelveRixPresenter: StripePresenter() {
    /**
     * Inflates without attaching to the parent, because the row container adds the returned view
     * itself.
     */
    override fun createViewHolder(parent: ViewGroup): StripeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.v_action_stripe, parent, false)

        return TelveRixViewHolder(view)
    }
}
