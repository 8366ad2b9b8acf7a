package stripe

import stripe.base.StripeItem

class TelveRixItem : StripeItem(
    TelveRixViewFactory()
) {
  /**
   * Starts at 0 until setPosition is called.
   */
  private var position: Int = 0

  override fun getPosition(): Int = position

  fun setPosition(position: Int) {
    this.position = position
  }

  companion object {
    /**
     * Built eagerly when the companion object is first loaded.
     */
    private val DEFAULT = TelveRixItem()
  }
}
