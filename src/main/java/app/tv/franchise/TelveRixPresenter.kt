/*
 * Builds the view holder for franchise stripe cards by inflating the action stripe layout with the
 * parent's context.
 */
package app.tv.franchise

import android.view.ViewGroup
import app.list.CardViewHolder
import app.list.ViewHolderFactory
import app.util.inflate
import com.torvenor.androidtv.R

class TelveRixPresenter : ViewHolderFactory() {
    override fun createHolder(parent: ViewGroup): CardViewHolder {
        val context = parent.context
        return TelveRixViewHolder(
                R.layout.v_action_stripe.inflate(context)
        )
    }
}
