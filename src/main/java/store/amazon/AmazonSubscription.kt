/*
 * Describes an Amazon product as StoreSkuDetails: priceValue keeps the raw price text, and price
 * holds the parsed number.
 */
package store.amazon

import billing.StoreSkuDetails

data class AmazonSubscription(
        override val sku: String,
        override val priceValue: String,
        override val price: Double,
        override val title: String,
        override val description: String,
        private val smallIconUrl:String) : StoreSkuDetails() {

    companion object
}
