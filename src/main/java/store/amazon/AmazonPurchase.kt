/*
 * Carries one Amazon receipt in the shared StorePurchase shape, plus the user, marketplace,
 * request id and subscription flag.
 */
package store.amazon

import billing.StorePurchase

data class AmazonPurchase(
        override val purchaseToken: String,
        override val purchaseTime: Long,
        override val orderId: String,
        override val skus: List<String>,
        private val cancelDate: Long, val userId: String, val marketplace: String,
        val requestId: String, val isSubscriptionType: Boolean): StorePurchase() {

    companion object
}
