/*
 * Adapts Amazon in-app purchasing to the app's StoreBillingClient interface. Each query method
 * awaits a suspend call on the SuspendBillingServiceHelper held in purchasingClient. It then
 * converts the returned SDK response into a BillingResult through the member extension functions
 * below. These map the SDK request status to a BillingResult.ResponseCode and the payload to
 * store-neutral types. Fulfillment alone skips the helper and calls PurchasingService directly.
 */
package amazon.billing

import android.app.Activity
import android.content.Context
import app.franchise.repo.StoreBillingClient
import billing.BillingResult
import billing.StorePurchase
import billing.StoreSkuDetails
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import store.amazon.toAmazonPurchase
import store.amazon.toAmazonPurchases
import store.amazon.toAmazonSubscription

class AmazonBillingClientImpl(context: Context) : StoreBillingClient {
    /**
     * Every suspend method here goes through this one helper instance; because it is a var,
     * replacing it redirects all later calls.
     */
    var purchasingClient = SuspendBillingServiceHelper(context) // Inicializar aquí el cliente

    override suspend fun getSubscriptions(
        context: Context,
        skus: List<String>
    ): BillingResult<List<StoreSkuDetails>> {
        // Duplicate SKUs collapse here, so ["a", "a", "b"] requests only two products.
        val products = skus.toSet()
        val result = purchasingClient.getProductData(products)
        // A present value is converted; otherwise a carried exception becomes an error result; the
        // generic RuntimeException is used only when neither a value nor an exception is
        // available. The same three-step chain recurs in the methods below.
        return result.getOrNull()?.let { BillingResult.toSubscriptionsResult(it) }
            ?: result.exceptionOrNull()?.let { BillingResult.error(it) }
            ?: BillingResult.error(RuntimeException("Unable to get subscriptions. Error: unknown"))
    }

    override suspend fun launchBillingFlow(
        activity: Activity,
        sku: String,
    ): BillingResult<List<StorePurchase>> {
        // Suspends until the helper yields a result holding the PurchaseResponse for this SKU.
        val result = purchasingClient.purchase(sku)
        return result.getOrNull()?.let { BillingResult.toPurchaseResult(it) }
            ?: result.exceptionOrNull()?.let { BillingResult.error(it) }
            ?: BillingResult.error(RuntimeException("Unable to launch billing flow. Error: unknown"))

    }

    override suspend fun getPurchaseHistory(context: Context): BillingResult<List<StorePurchase>> {
        val result = purchasingClient.getPurchaseUpdates(true)
        return result.getOrNull()?.let { BillingResult.toPurchaseHistoryResult(it) }
            ?: result.exceptionOrNull()?.let { BillingResult.error(it) }
            ?: BillingResult.error(RuntimeException("Unable to get purchase history. Error: unknown"))


    }

    override suspend fun fulfillPurchase(
        context: Context,
        receiptId: String
    ): BillingResult<Boolean> {
        // Tells the Amazon store that the receipt's item has been delivered. The method then
        // returns OK with true at once; no fulfillment response is read here, so the result does
        // not reflect the store's outcome.
        PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED)
        return BillingResult(BillingResult.ResponseCode.OK, true)
    }

    /**
     * Declared inside the class, these companion extensions can be called only where an
     * AmazonBillingClientImpl is in scope as a receiver, as in the methods above.
     */
    fun BillingResult.Companion.toSubscriptionsResult(response: ProductDataResponse): BillingResult<List<StoreSkuDetails>> {
        // SUCCESSFUL maps to OK and NOT_SUPPORTED to FEATURE_NOT_SUPPORTED; any other status, such
        // as FAILED, becomes ERROR.
        val responseCode = when (response.requestStatus) {
            ProductDataResponse.RequestStatus.SUCCESSFUL -> BillingResult.ResponseCode.OK
            ProductDataResponse.RequestStatus.NOT_SUPPORTED -> BillingResult.ResponseCode.FEATURE_NOT_SUPPORTED
            else -> BillingResult.ResponseCode.ERROR
        }

        // productData is a map keyed by SKU; only its values are converted, so the key is
        // discarded and list order follows the map's iteration order.
        val subscriptions: List<StoreSkuDetails> = response.productData.map { (_, product) -> StoreSkuDetails.toAmazonSubscription(product) }

        return BillingResult(responseCode, subscriptions)
    }

    fun BillingResult.Companion.toPurchaseResult(response: PurchaseResponse): BillingResult<List<StorePurchase>> {
        val responseCode = when (response.requestStatus) {
            PurchaseResponse.RequestStatus.SUCCESSFUL -> BillingResult.ResponseCode.OK
            PurchaseResponse.RequestStatus.INVALID_SKU -> BillingResult.ResponseCode.ITEM_UNAVAILABLE
            PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> BillingResult.ResponseCode.ITEM_ALREADY_OWNED
            PurchaseResponse.RequestStatus.NOT_SUPPORTED -> BillingResult.ResponseCode.FEATURE_NOT_SUPPORTED
            else -> BillingResult.ResponseCode.ERROR
        }

        // The list holds exactly one entry built from the whole response, whatever the status, so
        // a rejected purchase still yields a one-item list beside a non-OK code.
        val purchases: List<StorePurchase> = listOf(StorePurchase.toAmazonPurchase(response))

        return BillingResult(responseCode, purchases)
    }

    fun BillingResult.Companion.toPurchaseHistoryResult(response: PurchaseUpdatesResponse): BillingResult<List<StorePurchase>> {
        val responseCode = when (response.requestStatus) {
            PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> BillingResult.ResponseCode.OK
            PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> BillingResult.ResponseCode.FEATURE_NOT_SUPPORTED
            else -> BillingResult.ResponseCode.ERROR
        }

        // The whole response is handed to toAmazonPurchases, which builds the list.
        val purchases: List<StorePurchase> = StorePurchase.toAmazonPurchases(response)

        return BillingResult(responseCode, purchases)
    }

    fun BillingResult.Companion.toMarketplaceResult(response: UserDataResponse): BillingResult<String?> {
        val responseCode = when (response.requestStatus) {
            UserDataResponse.RequestStatus.SUCCESSFUL -> BillingResult.ResponseCode.OK
            UserDataResponse.RequestStatus.NOT_SUPPORTED -> BillingResult.ResponseCode.FEATURE_NOT_SUPPORTED
            else -> BillingResult.ResponseCode.ERROR
        }

        // A null userData gives a null marketplace with the status-derived code; for example,
        // SUCCESSFUL with no userData yields OK and null.
        return BillingResult(responseCode, response.userData?.marketplace)
    }

    /**
     * Has no override modifier, so it is not part of StoreBillingClient; callers need this
     * concrete type to reach it.
     */
    suspend fun getUserMarketplace(): BillingResult<String?> {
        val result = purchasingClient.getUserData()
        return result.getOrNull()?.let { BillingResult.toMarketplaceResult(it) }
            ?: result.exceptionOrNull()?.let { BillingResult.error(it) }
            ?: BillingResult.error(RuntimeException("Unable to get purchase history. Error: unknown"))
    }
}
