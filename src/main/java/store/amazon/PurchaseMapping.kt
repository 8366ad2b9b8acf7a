/*
 * Converts Amazon IAP responses into AmazonPurchase values. A purchase response yields one value,
 * and an updates response yields one per receipt. Both use the response's request id as orderId
 * and requestId.
 */
package store.amazon

import billing.StorePurchase
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse

fun StorePurchase.Companion.toAmazonPurchase(response: PurchaseResponse): AmazonPurchase {
    // A missing receipt gives an empty token and sku and zero times instead of failing.
    return AmazonPurchase(response.receipt?.receiptId ?: "", response.receipt?.purchaseDate?.time ?: 0, response.requestId.toString(), listOf(response.receipt?.sku ?: ""), response.receipt?.cancelDate?.time ?: 0, response.userData.userId, response.userData.marketplace, response.requestId.toString(), response.receipt?.productType == ProductType.SUBSCRIPTION)
}
fun StorePurchase.Companion.toAmazonPurchases(response:PurchaseUpdatesResponse): List<AmazonPurchase> {
    // Every receipt in one batch gets the same orderId, user and marketplace, all taken from the
    // response.
    return response.receipts.map { p ->  AmazonPurchase(p.receiptId, p.purchaseDate.time, response.requestId.toString(), listOf(p.sku), p.cancelDate?.time ?: 0, response.userData.userId, response.userData.marketplace, response.requestId.toString(), p.productType == ProductType.SUBSCRIPTION)}
}
