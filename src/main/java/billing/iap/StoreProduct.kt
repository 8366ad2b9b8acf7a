/*
 * Describes a product as the store offers it, pairing store details such as sku, price and trial
 * period with the plan's product id and vendor name. Only title and description can change after
 * construction.
 */
package billing.iap

data class StoreProduct(
    val sku: String,
    var title: String,
    var description: String,
    val price: Double,
    val priceValue: String,
    val hasTrial: Boolean,
    val trialPeriod: Int,
    val productId: String,
    val vendorProductName : String,
    val type: Int
) {

    override fun toString(): String {
        return "RljeIapItem(sku=$sku, title=$title, description=$description, price=$price, priceValue=$priceValue, hasTrial=$hasTrial, trialPeriod=$trialPeriod, productId=$productId, vendorProductName=$vendorProductName, type=$type)"
    }
}
