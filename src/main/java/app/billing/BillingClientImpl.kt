/*
 * Wraps the callback-based Play Billing client in suspend functions that return the app's
 * BillingResult wrapper for subscription products. Acknowledging a purchase, reading purchase
 * history and querying subscription details each go through executeTransaction. It opens a fresh
 * client with connect, hands the client and the connection result to a block, and ends the
 * connection through use once the block returns or throws. The purchase flow builds its own
 * client, whose purchases listener delivers the final result. buildResult converts library
 * response codes into the app's codes for every path.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.billing2.toAndroidPurchase
import app.billing2.toAndroidPurchaseFromHistory
import app.billing2.toAndroidSubscription
import app.franchise.repo.StoreBillingClient
import billing.BillingResult
import billing.StorePurchase
import billing.StoreSkuDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Each public override only forwards to a private implementation, so the client lifecycle stays in
 * the private helpers.
 */
class BillingClientImpl : StoreBillingClient {
    override suspend fun getPurchaseHistory(context: Context): BillingResult<List<StorePurchase>> =
        queryPurchaseHistoryImpl(context)

    override suspend fun fulfillPurchase(
        context: Context,
        purchaseToken: String
    ): BillingResult<Boolean> =
        acknowledgePurchaseImpl(context, purchaseToken)

    override suspend fun launchBillingFlow(
        activity: Activity,
        sku: String
    ): BillingResult<List<StorePurchase>> =
        launchPurchaseFlowImpl(activity, sku)

    override suspend fun getSubscriptions(
        context: Context,
        skus: List<String>
    ): BillingResult<List<StoreSkuDetails>> =
        querySubscriptionsImpl(context, skus)

    /**
     * Runs on the IO dispatcher. The Boolean data is true only when the acknowledge callback
     * reports response code 0, which is BillingResponseCode.OK. For example, a response of
     * ITEM_NOT_OWNED yields ITEM_NOT_OWNED with false.
     */
    private suspend fun acknowledgePurchaseImpl(
        context: Context,
        pt: String
    ): BillingResult<Boolean> = withContext(Dispatchers.IO) {
        executeTransaction(
            context = context,
            transactionBlock = { client, cr ->
                suspendCoroutine<BillingResult<Boolean>> { continuation ->
                    if (cr.resultCode != BillingResult.ResponseCode.OK) {
                        // connect always passes the client as data, even when setup failed, so a
                        // failed setup is detected here through cr.resultCode and no acknowledge
                        // call is made.
                        continuation.resume(BillingResult(cr.resultCode, false))
                    } else {
                        client.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(pt)
                                .build()
                        ) { br ->
                            if (br.responseCode == 0) {
                                continuation.resume(BillingResult.buildResult(br, true))
                            } else {
                                continuation.resume(BillingResult.buildResult(br, false))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Only the SUBS product type is queried, so one-time product history never appears in this
     * result.
     */
    private suspend fun queryPurchaseHistoryImpl(
        context: Context
    ): BillingResult<List<StorePurchase>> = withContext(Dispatchers.IO) {
        executeTransaction(
            context = context,
            transactionBlock = { client, cr ->
                suspendCoroutine<BillingResult<List<StorePurchase>>> { continuation ->
                    if (cr.resultCode != BillingResult.ResponseCode.OK) {
                        // A failed connection returns that connection's code with an empty list
                        // instead of null.
                        continuation.resume(BillingResult(cr.resultCode, emptyList()))
                    } else {
                        // A null history list from the callback is treated as empty, so OK with no
                        // records gives OK and an empty list.
                        client.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { br, list ->
                            val history = list ?: emptyList()
                            try {
                                // A mapping failure is caught here, and the caller receives ERROR
                                // with null data and the exception, rather than the exception
                                // being thrown.
                                val purchases = history.map { StorePurchase.toAndroidPurchaseFromHistory(it) }
                                continuation.resume(BillingResult.buildResult(br, purchases))
                            } catch (ex: Throwable) {
                                continuation.resume(BillingResult(BillingResult.ResponseCode.ERROR, null, ex))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * No suspendCoroutine is needed here because querySkuDetails already suspends until its
     * callback fires.
     */
    private suspend fun querySubscriptionsImpl(
        context: Context,
        skus: List<String>
    ): BillingResult<List<StoreSkuDetails>> = withContext(Dispatchers.IO) {
        executeTransaction(
            context = context,
            transactionBlock = { client, cr ->
                if (cr.resultCode != BillingResult.ResponseCode.OK) {
                    BillingResult(cr.resultCode, emptyList())
                } else {
                    client.querySkuDetails(skus)
                }
            }
        )
    }

    /**
     * The coroutine resumes from one of two places: the SKU lookup callback when nothing can be
     * bought, or the purchases listener after the billing UI finishes.
     */
    private suspend fun launchPurchaseFlowImpl(
        activity: Activity,
        sku: String
    ): BillingResult<List<StorePurchase>> =
        suspendCancellableCoroutine<BillingResult<List<StorePurchase>>> { continuation ->
            val client = BillingClient.newBuilder(activity)
                .setListener { br, purchases ->
                    val androidPurchases = purchases ?: ArrayList()
                    // A null purchase list, for example after the user cancels, maps to an empty
                    // list, so the caller gets USER_CANCELED with no purchases.
                    val ps = androidPurchases.map { StorePurchase.toAndroidPurchase(it) }
                    // The isActive check stops a second resume if the listener fires after the
                    // coroutine has already completed or been cancelled.
                    if (continuation.isActive) continuation.resume(BillingResult.buildResult(br, ps))
                }
                .enablePendingPurchases()
                .build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                    // The query runs without inspecting the billingResult from setup.
                    client.querySkuDetailsAsync(
                        SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.SUBS)
                            .setSkusList(listOf(sku))
                            .build()
                    ) { br, skuDetails ->
                        if (br.responseCode != BillingClient.BillingResponseCode.OK || skuDetails?.isNotEmpty() != true) {
                            continuation.resume(BillingResult.buildResult(br, emptyList()))
                        } else {
                            // The purchase result arrives through the client's purchases listener
                            client.launchBillingFlow(
                                activity,
                                BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails.first())
                                    .build()
                            )
                        }
                    }
                }
            })
        }

    /**
     * Builds a client with pending purchases enabled and the given listener, then suspends until
     * setup finishes.
     */
    private suspend fun connect(
        context: Context,
        listener: PurchasesUpdatedListener
    ): BillingResult<BillingClient> =
        suspendCoroutine { continuation ->
            val client = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(listener)
                .build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {}

                override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                    // The client is returned as data whatever the setup code, so
                    // executeTransaction can always end it through use.
                    continuation.resume(BillingResult.buildResult(billingResult, client))
                }
            })
        }

    /**
     * The default listener ignores purchase updates, because these transactions read their results
     * from their own callbacks.
     */
    private suspend fun <T> executeTransaction(
        context: Context,
        purchasesListener: PurchasesUpdatedListener =
            PurchasesUpdatedListener { br, purchases -> },
        transactionBlock: suspend (BillingClient, BillingResult<BillingClient>) -> T
    ) = connect(context, purchasesListener).let { cr ->
        cr.data!!.use {
            // Inside use, this is the connected client, passed along with the connection result so
            // the block can check the setup code first.
            transactionBlock.invoke(this, cr)
        }
    }

    // Runs the block and ends the connection afterwards if it is still connected
    private suspend fun <T> BillingClient.use(block: suspend BillingClient.() -> T): T {
        // The finally block runs on normal return, on an exception and on cancellation, so every
        // transaction releases its client.
        try {
            return this.block()
        } finally {
            // Checking the state first means endConnection is only called on a client that is
            // still connected.
            if (connectionState == BillingClient.ConnectionState.CONNECTED) {
                endConnection()
            }
        }
    }

    // Maps the Play Billing response code to the app's result code
    private fun <T> BillingResult.Companion.buildResult(
        result: com.android.billingclient.api.BillingResult,
        data: T
    ): BillingResult<T> =
        BillingResult(
            when (result.responseCode) {
                // Each known library code maps to the app code with the same name.
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> BillingResult.ResponseCode.SERVICE_TIMEOUT
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingResult.ResponseCode.FEATURE_NOT_SUPPORTED
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> BillingResult.ResponseCode.SERVICE_DISCONNECTED
                BillingClient.BillingResponseCode.OK -> BillingResult.ResponseCode.OK
                BillingClient.BillingResponseCode.USER_CANCELED -> BillingResult.ResponseCode.USER_CANCELED
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> BillingResult.ResponseCode.SERVICE_UNAVAILABLE
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingResult.ResponseCode.BILLING_UNAVAILABLE
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> BillingResult.ResponseCode.ITEM_UNAVAILABLE
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> BillingResult.ResponseCode.DEVELOPER_ERROR
                // An unlisted code also falls through to ERROR below, so callers only ever see the
                // app's own codes.
                BillingClient.BillingResponseCode.ERROR -> BillingResult.ResponseCode.ERROR
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> BillingResult.ResponseCode.ITEM_ALREADY_OWNED
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> BillingResult.ResponseCode.ITEM_NOT_OWNED
                else -> BillingResult.ResponseCode.ERROR
            },
            data
        )

    /**
     * Queries SUBS details for all the given SKUs in one request, and maps a null details list to
     * empty.
     */
    private suspend fun BillingClient.querySkuDetails(skus: List<String>): BillingResult<List<StoreSkuDetails>> =
        suspendCoroutine { continuation ->
            querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(skus)
                    .build()
            ) { br, details ->
                try {
                    // If the mapping succeeds, the mapped code and the converted details are
                    // returned together, even when the code is not OK.
                    continuation.resume(
                        BillingResult.buildResult(
                            br,
                            (details ?: ArrayList()).map { StoreSkuDetails.toAndroidSubscription(it) })
                    )
                } catch (ex: Throwable) {
                    // Unlike the history query, a mapping failure here is rethrown, so it
                    // propagates out of getSubscriptions to the caller.
                    continuation.resumeWithException(ex)
                }
            }
        }
}
