/*
 * Receives the four Amazon purchasing callbacks and forwards each response to the one-shot
 * listeners waiting for that response type. The four lists come from the constructor, so whoever
 * built the dispatcher can keep references to them and append listeners before issuing a request.
 * Each callback locks its own list, invokes every pending listener in order and then empties it.
 */
package amazon.billing

import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse

// Each listener is notified once and then removed.
class PurchasingEventDispatcher(
    _onUserDataListeners: MutableList<(response: UserDataResponse?) -> Unit>,
    _onProductDataListeners: MutableList<(response: ProductDataResponse) -> Unit>,
    _onPurchaseListeners: MutableList<(response: PurchaseResponse) -> Unit>,
    _onPurchaseUpdatesListeners: MutableList<(response: PurchaseUpdatesResponse) -> Unit>
) : PurchasingListener {
    /**
     * These fields are the constructor lists themselves, not copies, so an addition through either
     * reference reaches the same list.
     */
    val productDataListeners = _onProductDataListeners
    val purchaseListeners = _onPurchaseListeners
    val purchaseUpdatesListeners = _onPurchaseUpdatesListeners
    val userDataListeners = _onUserDataListeners

    override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
        // The lock excludes other code only if that code also synchronizes on this same list
        // object when adding listeners.
        synchronized(productDataListeners) {
            for (listener in productDataListeners) {
                listener(productDataResponse)
            }
            // Clearing after the loop means a listener added after this point waits for the next
            // response of this type.
            productDataListeners.clear()
        }
    }

    override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {
        synchronized(purchaseListeners) {
            for (listener in purchaseListeners) {
                listener(purchaseResponse)
            }
            purchaseListeners.clear()
        }
    }

    override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) {
        synchronized(purchaseUpdatesListeners) {
            for (listener in purchaseUpdatesListeners) {
                listener(purchaseUpdatesResponse)
            }
            purchaseUpdatesListeners.clear()
        }
    }

    /**
     * The response is declared nullable, and listeners receive it unchanged, null included.
     */
    override fun onUserDataResponse(response: UserDataResponse?) {
        synchronized(userDataListeners) {
            for (listener in userDataListeners) {
                listener(response)
            }
            userDataListeners.clear()
        }
    }
}
