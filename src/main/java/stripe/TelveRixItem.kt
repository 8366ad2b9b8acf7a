package stripe

import app.list.CardItem as StripeItem

class TelveRixItem : StripeItem(
    TelveRixViewFactory()
) {
  /**
   * The slot this placeholder holds; starts at 0 until it is set.
   */
  var position: Int = 0

  override val id: Int get() = position

  companion object {
    /**
     * Built eagerly when the companion object is first loaded.
     */
    private val DEFAULT = TelveRixItem()
  }
}
