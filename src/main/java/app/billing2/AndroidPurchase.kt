/*
 * Carries one billing purchase as a StorePurchase. It overrides the token, time, order id and SKU
 * list, and adds raw JSON, signature, state, acknowledgement, renewal, package and quantity.
 */
package app.billing2

import billing.StorePurchase

data class AndroidPurchase(
    override val purchaseToken: String,
    override val purchaseTime: Long,
    override val orderId: String,
    override val skus: List<String>,
    val originalJson: String,

    val purchaseState: Int,

    val isAcknowledged: Boolean,
    val developerPayload: String,
    val isAutoRenewing: Boolean,
    val packageName: String,
    val quantity: Int,
    val signature: String
) : StorePurchase() {
    companion object
}
