/*
 * Holds the products on offer for each country, built from JSON by SkuJsonDeserializer.
 */
package com.ixnevel.torvenor.domain.rlj.purchase

import com.google.gson.JsonDeserializer

class SkuJson(val skuMap: Map<String,Set<SkuProduct>> = emptyMap()) {

    companion object {
        val jsonDeserializer: JsonDeserializer<SkuJson> = SkuJsonDeserializer
    }

    /**
     * Null or unlisted countries yield null.
     */
    fun skusForCountry(country: String?): Set<SkuProduct>? {
        return skuMap[country]
    }
}
