/*
 * Turns a JSON payload into a per-country catalog of subscription plans and answers two questions:
 * which plans a country has, and which store product ids to query. The companion's Gson
 * deserializer reads the object under "data". It treats each key as a country and each array
 * element as one plan, builds an IapItem per plan and gathers them into a set per country. The
 * constructor receives a read-only copy of that map, and the lookups only read it.
 */
package billing.iap

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class IapCatalog constructor(val skuMap: Map<String, Set<IapItem>> = emptyMap()) {

    /**
     * Returns null when the country has no entry, including a null country, so callers must handle
     * null as well as a set.
     */
    fun itemsFor(country : String?) : Set<IapItem>? {
        return skuMap[country]
    }

    /** The store products of every country's plans: what to ask the store about. */
    fun getSkusToUpdate(): List<String> = skuMap.values.flatten().map { it.storeProductId }.distinct()

    companion object {

        // A root or "data" that is missing or not an object yields an empty catalog. A country
        // value that is not an array, a plan that is not an object, or any absent field other than
        // GroupName throws.
        val deserializer : JsonDeserializer<IapCatalog> = JsonDeserializer { jsElement: JsonElement, _: Type, _: JsonDeserializationContext ->

            val skuMap : MutableMap<String, Set<IapItem>> = HashMap<String, Set<IapItem>>()
            val skuWrapper = jsElement as? JsonObject

            skuWrapper?.let {
                val productMap = it.get("data") as? JsonObject

                productMap?.let {
                    val productSet = it.entrySet()
                    for (product in productSet) {
                        val country = product.key
                        // Using a set means two plans with equal fields collapse into one IapItem
                        // through data-class equality.
                        val skuSet = HashSet<IapItem>()

                        val skuArray = product.value as JsonArray
                        for(skuItem in skuArray) {
                            val sku = skuItem as JsonObject

                            val price =
                                sku.get("SubscriptionAmount").asFloat
                            val hasTrial = sku.get("hasTrial").asBoolean
                            val storeProductId = sku.get("StoreProductID").asString
                            val productId = sku.get("ProductID").asString
                            val groupName: String =
                                if (sku.get("GroupName") != null) sku.get("GroupName").asString else ""
                            val trialDays =
                                sku.get("TrialDays").asInt
                            val currency =
                                sku.get("CurrencyDesc").asString
                            val vendorProductName =
                                sku.get("vendorProductName").asString
                            skuSet.add(
                                IapItem(
                                    price,
                                    hasTrial,
                                    storeProductId,
                                    productId,
                                    groupName,
                                    trialDays,
                                    currency,
                                    vendorProductName
                                )
                            )
                        }
                        skuMap.put(country, skuSet)
                    }
                }
            }
            IapCatalog(
                skuMap.toMap()
            )
        }
    }
}
