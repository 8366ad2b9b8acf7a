/*
 * Inflates the v_action_stripe layout without attaching it to the parent and wraps it in a
 * TelveRixViewHolder, whose binding expects TelveRixItem data.
 */
package ui.franchise

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torvenor.androidtv.R
import app.list.ViewHolderFactory as StripePresenter
import app.list.CardViewHolder as StripeViewHolder

/**
 * Presenter that inflates the action stripe row.
 */
class TelveRixPresenter: StripePresenter() {
    override fun createHolder(parent: ViewGroup): StripeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.v_action_stripe, parent, false)

        return TelveRixViewHolder(view)
    }
}
