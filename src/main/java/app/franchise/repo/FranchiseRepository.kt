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
interface FranchiseRepository {

    suspend fun loadFranchises(context: Context): BillingResult<List<Purchase2>>

    suspend fun purchase(context: Context, skuDetails: String): BillingResult<Boolean>

    suspend fun querySkuDetails(context: Context, skuList: List<String>): BillingResult<List<SkuDetails2>>

    suspend fun queryPurchases(activity: Activity, type: String): BillingResult<List<Purchase2>>
}
