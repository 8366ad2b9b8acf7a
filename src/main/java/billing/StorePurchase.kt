/*
 * Holds one store purchase with every field defaulted; all fields except purchaseTime are
 * transient, so serialization skips them.
 */
package billing

open class StorePurchase (
        @Transient
        open val purchaseToken: String = "",
        open val purchaseTime: Long = 0,
        @Transient
        open val orderId: String = "",
        @Transient
        open val skus: List<String> = emptyList()) {

    companion object
}
