/*
 * Carries one subscription product as StoreSkuDetails. It overrides SKU, price text, numeric
 * price, title and description, and adds trial and renewal periods as text and as days, currency,
 * micro-unit prices and introductory pricing.
 */
package app.billing2

import billing.StoreSkuDetails

data class AndroidSubscription(
    override val sku: String,
    override val priceValue: String,
    override val price: Double,
    override val title: String,
    override val description: String,
    val trialDays: Int,

    val currencyCode: String,

    val renewalPeriodDays: Int,
    val renewalPeriod: String,
    val freeTrialPeriod: String,

    val priceAmountMicros: Long,
    val introductoryPrice: String,
    val introductoryPriceCycles: Int,
    val introductoryPriceAmountMicros: Long
) : StoreSkuDetails() {
    companion object
}
