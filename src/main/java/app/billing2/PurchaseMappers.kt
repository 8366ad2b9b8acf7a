/*
 * Converts Play Billing Purchase and PurchaseHistoryRecord objects into AndroidPurchase values
 * through extensions on StorePurchase.Companion, so callers write
 * StorePurchase.toAndroidPurchase(...). Both copy fields one for one; only the history path fills
 * in fixed values.
 */
package app.billing2

import billing.StorePurchase
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord

// History records carry no order id, state, acknowledgement or package name; placeholders are used instead.
fun StorePurchase.Companion.toAndroidPurchaseFromHistory(purchase: PurchaseHistoryRecord) =
    with(purchase) {
        // Token, JSON, signature, SKUs, time, payload and quantity still come from the record;
        // only orderId, purchaseState, the two flags and packageName are fixed here.
        AndroidPurchase(
            purchaseToken = purchaseToken,
            originalJson = originalJson,
            orderId = "",
            signature = signature,
            skus = skus,
            purchaseTime = purchaseTime,
            purchaseState = -1,
            isAcknowledged = false,
            isAutoRenewing = false,
            packageName = "",
            developerPayload = developerPayload,
            quantity = quantity
        )
    }

/**
 * Declared to return StorePurchase, so callers must cast to reach the extra fields, unlike the
 * history variant whose inferred type is AndroidPurchase.
 */
fun StorePurchase.Companion.toAndroidPurchase(
    purchase: Purchase
): StorePurchase =
    with(purchase) {
        // A null orderId becomes an empty string, the same value the history path uses.
        AndroidPurchase(
            orderId = orderId ?: "",
            purchaseToken = purchaseToken,
            signature = signature,
            skus = skus,

            purchaseTime = purchaseTime,
            purchaseState = purchaseState,
            originalJson = originalJson,

            isAcknowledged = isAcknowledged,
            developerPayload = developerPayload,
            isAutoRenewing = isAutoRenewing,
            packageName = packageName,
            quantity = quantity
        )
    }
