/*
 * Turns a Gson tree into a SkuJson by grouping one SkuProduct per array entry into a set under its
 * country key. A root that is not an object, or one with no object under "data", yields an empty
 * map rather than an error.
 */
package com.ixnevel.torvenor.domain.rlj.purchase

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

// Reads the "data" object, which maps each country to an array of product objects.
internal object SkuJsonDeserializer  : JsonDeserializer<SkuJson> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SkuJson {
        val skusByCountry = HashMap<String, Set<SkuProduct>>()

        if (json is JsonObject) {
            val data = json.get("data")

            if (data is JsonObject) {

                // A country value that is not an array, an entry that is not an object, or a
                // missing required field throws and aborts the whole parse.
                data.entrySet().forEach { (country, jsonElementSet) ->

                    val skuProductSet = HashSet<SkuProduct>()

                    (jsonElementSet as JsonArray).forEach { element ->

                        val product = element as JsonObject
                        val price = product.get("SubscriptionAmount").asFloat
                        val hasTrial = product.get("hasTrial").asBoolean
                        val productId = product.get("StoreProductID").asString
                        val productAcornId = product.get("ProductID").asString
                        // GroupName is the only optional field; when it is absent, the product
                        // gets an empty string.
                        val productGroupName = if (product.get("GroupName") != null) { product.get("GroupName").asString } else { "" }
                        val trialDays = product.get("TrialDays").asInt
                        val currencyDesc = product.get("CurrencyDesc").asString
                        val vendorProductName = product.get("vendorProductName").asString

                        skuProductSet.add(SkuProduct(price, hasTrial, productId, productAcornId, productGroupName, trialDays, currencyDesc, vendorProductName))
                    }

                    skusByCountry[country] = skuProductSet
                }
            }
        }

        // toMap copies the entries into a new map, so the mutable HashMap used during parsing is
        // not passed on.
        return SkuJson(skusByCountry.toMap())
    }
}
