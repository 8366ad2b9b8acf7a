package store.amazon

import billing.StoreSkuDetails
import com.amazon.device.iap.model.Product

/**
 * Example: "$4.99" strips to "4.99", giving price 4.99 while priceValue stays "$4.99".
 */
fun StoreSkuDetails.Companion.toAmazonSubscription(pr:Product): AmazonSubscription {
    // only digits, commas and dots of the price text are parsed; unparsable prices become 0.0
    return AmazonSubscription(pr.sku, pr.price, Regex("[^\\d,.]").replace(pr.price, "").toDoubleOrNull() ?: 0.0, pr.title, pr.description, pr.smallIconUrl)
}
