/*
 * Builds the holder for the stripe card by inflating its layout with the parent but not attaching
 * it. This lets the list attach the view itself while the parent's layout params still apply.
 */
package stripe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvenor.androidtv.R
import app.list.ViewHolderFactory as StripeViewFactory
import app.list.CardViewHolder as StripeViewHolder

class TelveRixViewFactory : StripeViewFactory() {
  override fun createHolder(parent: ViewGroup): StripeViewHolder {
    val layoutInflater: LayoutInflater = LayoutInflater
        .from(
            parent.context
        )
    val view: View = layoutInflater.inflate(R.layout.v_action_stripe, parent, false)
    return TelveRixViewHolder(
        view
    )
  }
}
