package store.amazon

import billing.SkuDetails2

/**
 * priceValue keeps the store's price text; price is its parsed number.
 */
data class AmazonSubscription(
        override val sku: String,
        override val priceValue: String,
        override val price: Double,
        override val title: String,
        override val description: String,
        private val smallIconUrl:String) : SkuDetails2() {

    companion object
}
