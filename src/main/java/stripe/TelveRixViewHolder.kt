package stripe

import android.view.View
import stripe.base.StripeItem
import stripe.base.StripeViewHolder

class TelveRixViewHolder(view: View) : StripeViewHolder(view) {
  /**
   * Binding does nothing, so the inflated layout is shown exactly as defined.
   */
  override fun bind(stripeItem: StripeItem) {
  }
}
