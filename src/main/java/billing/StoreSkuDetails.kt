/*
 * Describes one store product's identifier, price and texts; every field is open, defaulted and
 * transient, so serialization skips it.
 */
package billing

open class StoreSkuDetails (@Transient open val sku: String = "",
                        @Transient open val priceValue: String = "",
                        @Transient open val price: Double = 0.0,
                        @Transient open val title: String = "",
                        @Transient open val description: String = "") {

    companion object
}
