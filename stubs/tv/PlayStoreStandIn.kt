package standin

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Test stand-in for the Play Store's billing service, which these machines lack. Only a test that
 * names this shadow in its own @Config gets it: Play Billing's clients are then this store, which
 * sells the [products] a test gives it, remembers the [history] it gives, and ends each purchase
 * flow as [buying] says. Without it, no store answers and the app stays unpaid.
 */
@Implements(BillingClient.Builder::class)
class PlayStoreStandIn {
    @RealObject
    private lateinit var builder: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
        this.listener = listener
        return builder
    }

    @Implementation
    fun enablePendingPurchases(): BillingClient.Builder = builder

    /**
     * Builds without checking for a listener or enabled pending purchases, unlike Play Billing,
     * whose build throws without them.
     */
    @Implementation
    fun build(): BillingClient = Store(listener)

    /** A store product: its id, title, formatted price and currency. */
    class Product(val sku: String, val title: String, val price: String, val currency: String)

    companion object {
        /** The one Play Billing class that Robolectric must instrument for this shadow; the rest of the library it cannot. */
        const val BUILDER = "com.android.billingclient.api.BillingClient\$Builder"

        var products: List<Product> = emptyList()
        var history: List<String> = emptyList()
        /** The response code a purchase flow ends with. */
        var buying: Int = BillingClient.BillingResponseCode.USER_CANCELED

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
        private val ok get() = result(BillingClient.BillingResponseCode.OK)
    }

    private class Store(private val purchases: PurchasesUpdatedListener?) : BillingClient() {
        private var connected = false
        /** What the flow last asked about: the purchase flow asks for the plan it then buys. */
        private var asked: List<String> = emptyList()

        override fun startConnection(listener: BillingClientStateListener) {
            connected = true
            // Answers before returning, on the caller's thread, where Play Billing answers later.
            listener.onBillingSetupFinished(ok)
        }

        override fun endConnection() {
            connected = false
        }

        override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

        override fun isReady() = connected

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            asked = params.skusList
            listener.onSkuDetailsResponse(ok, products.filter { it.sku in params.skusList }.map { details(it) })
        }

        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) {
            listener.onPurchaseHistoryResponse(ok, history.map { PurchaseHistoryRecord(JSONObject().put("productId", it).put("purchaseToken", "old-$it").toString(), "") })
        }

        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Ignores params and buys the one id the last details query asked for. single() throws
            // if that query asked for none or several.
            val sku = asked.single()
            val bought = if (buying == BillingClient.BillingResponseCode.OK) listOf(Purchase(JSONObject()
                .put("orderId", "order-${System.nanoTime()}").put("productId", sku).put("purchaseToken", "token-${System.nanoTime()}")
                .put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis()).toString(), "")) else null
            // The listener runs before this returns, with no store screen in between.
            purchases?.onPurchasesUpdated(result(buying), bought)
            return ok
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            listener.onAcknowledgePurchaseResponse(ok)
        }

        override fun isFeatureSupported(feature: String) = ok
        override fun queryPurchases(type: String) = throw UnsupportedOperationException()
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = throw UnsupportedOperationException()
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
        override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) =
            throw UnsupportedOperationException()

        private fun details(product: Product) = SkuDetails(JSONObject().put("productId", product.sku).put("type", "subs")
            .put("title", product.title).put("description", product.title).put("price", product.price)
            .put("price_currency_code", product.currency).put("subscriptionPeriod", "P1M").toString())
    }
}
