/*
 * Holds one plan read from the catalog payload. Because it is a data class, equal field values
 * make equal items, which the catalog's per-country sets rely on to drop duplicates.
 */
package billing.iap

data class IapItem(
    val subscriptionAmount: Float,
    val hasTrial: Boolean,
    val storeProductId: String,
    val productId: String,
    val groupName: String,
    val trialDays: Int,
    val currencyDesc: String,
    val vendorProductName : String
) {

    override fun toString(): String {
        return "IapItem(subscriptionAmount=$subscriptionAmount, hasTrial=$hasTrial, storeProductId=$storeProductId, productId=$productId, groupName=$groupName, trialDays=$trialDays, currencyDesc=$currencyDesc, vendorProductName=$vendorProductName)"
    }
}
