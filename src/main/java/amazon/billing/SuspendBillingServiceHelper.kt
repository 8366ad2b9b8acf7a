/*
 * Wraps the Amazon in-app purchasing callback API in suspend functions that return Result. Each
 * call adds a one-shot resume callback to a list for its response kind, then sends the
 * PurchasingService request. The four lists are handed to a PurchasingEventDispatcher, which is
 * registered as the purchasing listener when the helper is built, and responses reaching those
 * lists resume the waiting coroutine.
 */
package amazon.billing

import android.content.Context
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeout

class SuspendBillingServiceHelper(
    context: Context,
) {

    /**
     * Each list is shared with the dispatcher, and adds to it are guarded by synchronizing on the
     * list itself.
     */
    private val userDataCallbacks = mutableListOf<(UserDataResponse?) -> Unit>()
    private val productDataCallbacks = mutableListOf<(ProductDataResponse) -> Unit>()
    private val purchaseCallbacks = mutableListOf<(PurchaseResponse) -> Unit>()
    private val purchaseUpdatesCallbacks = mutableListOf<(PurchaseUpdatesResponse) -> Unit>()
    private val responseListener: PurchasingEventDispatcher = PurchasingEventDispatcher(
        _onUserDataListeners = userDataCallbacks,
        _onProductDataListeners = productDataCallbacks,
        _onPurchaseListeners = purchaseCallbacks,
        _onPurchaseUpdatesListeners = purchaseUpdatesCallbacks,
    )

    /**
     * Registration happens once per instance, before any request can be made, so responses have a
     * listener to reach.
     */
    init {
        PurchasingService.registerListener(context, responseListener)
    }

    /**
     * If no response arrives within 20 seconds, withTimeout throws inside runCatching, so the
     * caller gets Result.failure rather than an exception.
     */
    suspend fun getProductData(skus: Set<String>): Result<ProductDataResponse> = runCatching {
        withTimeout(20.seconds) {
            suspendCancellableCoroutine { continuation ->
                synchronized(productDataCallbacks) {
                    // The callback is added before the request is sent, so a response that arrives
                    // at once already finds its waiter.
                    productDataCallbacks.add { response: ProductDataResponse -> continuation.resume(response) }
                }

                PurchasingService.getProductData(skus)
            }
        }
    }

    suspend fun getPurchaseUpdates(reset: Boolean): Result<PurchaseUpdatesResponse> = runCatching {
        withTimeout(20.seconds) {
            suspendCancellableCoroutine { continuation ->
                synchronized(purchaseUpdatesCallbacks) {
                    purchaseUpdatesCallbacks.add { response: PurchaseUpdatesResponse -> continuation.resume(response) }
                }

                PurchasingService.getPurchaseUpdates(reset)
            }
        }
    }

    suspend fun getUserData(): Result<UserDataResponse> = runCatching {
        withTimeout(20.seconds) {
            suspendCancellableCoroutine { continuation ->
                synchronized(userDataCallbacks) {
                    // The response type is nullable here, and the non-null assertion turns a null
                    // response into an exception.
                    userDataCallbacks.add { response: UserDataResponse? -> continuation.resume(response!!) }
                }

                PurchasingService.getUserData()
            }
        }
    }

    /**
     * Unlike the other calls there is no timeout, and suspendCoroutine does not react to
     * cancellation, so the caller waits until a purchase response arrives.
     */
    suspend fun purchase(sku: String): Result<PurchaseResponse> = runCatching {
        suspendCoroutine { continuation ->
            synchronized(purchaseCallbacks) {
                purchaseCallbacks.add { response: PurchaseResponse -> continuation.resume(response) }
            }

            PurchasingService.purchase(sku)
        }
    }

    companion object {}
}
