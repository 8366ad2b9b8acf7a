/*
 * Builds the view holder for the watchlist action stripe by inflating the v_action_stripe layout
 * with the parent's context and wrapping that view in a WatchlistViewHolder.
 */
package watchlist.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torvenor.androidtv.R
import app.util.inflate
import app.list.CardViewHolder as StripeViewHolder
import app.list.ViewHolderFactory as StripeViewHolderFactory

internal class WatchlistActionFactory : StripeViewHolderFactory() {

    override fun createHolder(parent: ViewGroup): StripeViewHolder {
        val context: Context = parent.context
        val view: View = R.layout.v_action_stripe.inflate(context)

        return WatchlistViewHolder(view)
    }
}
