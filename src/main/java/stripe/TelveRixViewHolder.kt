/*
 * Holder for the stripe card; binding leaves the inflated layout unchanged.
 */
package stripe

import android.view.View
import app.list.CardItem as StripeItem
import app.list.CardViewHolder as StripeViewHolder

class TelveRixViewHolder(view: View) : StripeViewHolder(view) {
  override fun bindItemContent(stripeItem: StripeItem) {
  }
}
