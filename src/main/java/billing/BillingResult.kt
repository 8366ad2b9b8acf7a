/*
 * Carries a store call's outcome as a response code with optional data or throwable; error()
 * builds an ERROR result with only the throwable and no data.
 */
package billing

data class BillingResult<T> (val resultCode: ResponseCode, val data: T? = null, val throwable: Throwable? = null) {

    enum class ResponseCode {
        SERVICE_TIMEOUT,

        FEATURE_NOT_SUPPORTED,

        SERVICE_DISCONNECTED,

        SERVICE_UNAVAILABLE,

        BILLING_UNAVAILABLE,

        ITEM_UNAVAILABLE,

        DEVELOPER_ERROR,

        ERROR,

        USER_CANCELED,

        ITEM_ALREADY_OWNED,

        ITEM_NOT_OWNED,

        OK;
    }

    companion object {
        fun <T> error(throwable: Throwable): BillingResult<T> = BillingResult(resultCode = ResponseCode.ERROR,
                throwable = throwable)
    }
}
