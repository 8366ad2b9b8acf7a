/*
 * Declares suspend store billing operations, each wrapped in a BillingResult: reading purchase
 * history, fulfilling a purchase by receipt id, fetching subscription details for given skus and
 * launching a purchase flow from an Activity.
 */
package app.franchise.repo

import android.app.Activity
import android.content.Context
import billing.BillingResult
import billing.StorePurchase
import billing.StoreSkuDetails

interface StoreBillingClient {

    suspend fun getPurchaseHistory(context: Context): BillingResult<List<StorePurchase>>

    suspend fun fulfillPurchase(context: Context, receiptId: String): BillingResult<Boolean>

    suspend fun getSubscriptions(context: Context, skus: List<String>): BillingResult<List<StoreSkuDetails>>

    suspend fun launchBillingFlow(activity: Activity, sku: String): BillingResult<List<StorePurchase>>
}
