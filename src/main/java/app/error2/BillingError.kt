/*
 * Models billing failures as an AppError with two integer codes: responseCode names the group and
 * innerCode the case within it. Status errors are singleton objects with responseCode 2, each
 * holding a fixed inner code and a message exception. Wrapped errors are classes with responseCode
 * 3 that keep whatever cause the caller passes.
 */
package app.error2

/**
 * With no arguments both codes are 0, and the cause goes to AppError as given.
 */
open class BillingError(
    val responseCode: Int = 0,
    val innerCode: Int = 0,
    cause: Throwable? = null,
) : AppError(
    cause = cause
) {

    /**
     * This constructor always passes 2 as responseCode, so every subclass of it reports 2 whatever
     * inner code it supplies.
     */
    open class BillingStatusError(innerCode: Int = 0, cause: Throwable? = null) : BillingError(
        2,
        innerCode,
        cause,
    )

    /**
     * Each object is created once, so its cause exception, with the stack trace captured at that
     * moment, is shared by every use.
     */
    object BillingVersionError : BillingStatusError(
        5,

        Exception("Billing API version is not supported for the type requested."),
    )

    object BillingArgumentError : BillingStatusError(
        7,
        Exception("Invalid arguments provided to the API."),
    )

    object BillingFatalError : BillingStatusError(
        8,
        Exception("Fatal error during the API action."),
    )

    /**
     * Here innerCode 2 happens to equal the group's responseCode, also 2, so the two fields alone
     * do not tell this case apart from the group code.
     */
    object BillingFeatureError : BillingStatusError(
        2,
        Exception("Requested feature is not supported by Play Store on the current device."),
    )

    object BillingOwnedError : BillingStatusError(
        9,
        Exception("Failure to purchase since item is already owned."),
    )

    object BillingProductError : BillingStatusError(
        6,
        Exception("Requested product is not available for purchase."),
    )

    object BillingServiceError : BillingStatusError(
        3,
        Exception("Play Store service is not connected now - potentially transient state."),
    )
    object BillingTimeoutError : BillingStatusError(
        1,
        Exception("The request has reached the maximum timeout before Google Play responds."),
    )

    object BillingNetworkError : BillingStatusError(
        4,
        Exception("Network connection is down."),
    )

    //WRAPPERS
    open class BillingWrappedError(
        innerCode: Int,
        cause: Throwable?,
    ) : BillingError(
        3,
        innerCode,
        cause,
    )

    /**
     * Wrapper subclasses fix only the inner code (10, then 12 through 18), all report responseCode
     * 3 through BillingWrappedError, and accept a null cause.
     */
    class BillingWrappedError10(
        cause: Throwable?,
    ) : BillingWrappedError(
        10,
        cause,
    )

    class BillingWrappedError12(
        cause: Throwable?,
    ) : BillingWrappedError(
        12,
        cause,
    )

    class BillingWrappedError13(
        cause: Throwable?,
    ) : BillingWrappedError(
        13,
        cause,
    )

    class BillingWrappedError14(
        cause: Throwable?,
    ) : BillingWrappedError(
        14,
        cause,
    )

    class BillingWrappedError15(
        cause: Throwable?,
    ) : BillingWrappedError(
        15,
        cause,
    )

    class BillingWrappedError16(
        cause: Throwable?,
    ) : BillingWrappedError(
        16,
        cause,
    )

    class BillingWrappedError17(
        cause: Throwable?,
    ) : BillingWrappedError(
        17,
        cause,
    )

    class BillingWrappedError18(
        cause: Throwable?,
    ) : BillingWrappedError(
        18,
        cause,
    )
}
