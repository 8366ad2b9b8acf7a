package app.franchise.repo

import android.app.Activity
import android.content.Context
import billing.BillingResult
import billing.Purchase2
import billing.SkuDetails2

/**
 * Billing operations for franchises, each suspending and wrapping its outcome in a BillingResult
 * rather than throwing.
 */
interface StoreBillingClient {

    suspend fun getPurchaseHistory(context: Context): BillingResult<List<Purchase2>>

    suspend fun fulfillPurchase(context: Context, receiptId: String): BillingResult<Boolean>

    suspend fun getSubscriptions(context: Context, skus: List<String>): BillingResult<List<SkuDetails2>>

    suspend fun launchBillingFlow(activity: Activity, sku: String): BillingResult<List<Purchase2>>
}
