/*
 * Converts a Gson JSON tree into a SkuCatalog. The top-level "data" object maps group keys to
 * arrays of SKU objects, and each array becomes a set of Sku values stored under the same key in a
 * HashMap. Every SKU must carry its name, amount, currency, store ID and product ID, and only
 * TrialDays is optional.
 */
package com.ixnevel.torvenor.data.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import billing.Sku;
import billing.SkuCatalog;

public class SKUsTypeAdapter implements JsonDeserializer<SkuCatalog> {

    // Adapter to parse JSON into Java classes
    @Override
    public SkuCatalog deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's get returns null for an absent member, so a payload without "data" fails here
        // with a NullPointerException. An empty "data" object yields an empty catalog.
        JsonObject dataObj = json.getAsJsonObject().get("data").getAsJsonObject();
        Map<String, Set<Sku>> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> sku: dataObj.entrySet()) {
            Set<Sku> skus = new HashSet<>();
            // Each group value must be a JSON array, or this cast throws ClassCastException.
            for (JsonElement obj: (JsonArray)sku.getValue()) {
                JsonObject skuObj = (JsonObject)obj;
                String vendorProductName = skuObj.get("vendorProductName").getAsString();
                Float subscriptionAmount = skuObj.get("SubscriptionAmount").getAsFloat();
                String currencyDesc = skuObj.get("CurrencyDesc").getAsString();
                String storeProductId = skuObj.get("StoreProductID").getAsString();
                String productId = skuObj.get("ProductID").getAsString();
                int trialDays = 0;
                // TrialDays defaults to 0 when it is absent or is not a JSON number. For example,
                // "TrialDays": "7" is a string primitive, so isNumber is false and trialDays stays
                // 0, while "TrialDays": 7 gives 7.
                if (skuObj.has("TrialDays")) {
                    JsonElement trialDaysObj = skuObj.get("TrialDays");
                    if (trialDaysObj.isJsonPrimitive() && trialDaysObj.getAsJsonPrimitive().isNumber()) {
                        trialDays = trialDaysObj.getAsInt();
                    }
                }
                skus.add(new Sku(vendorProductName, storeProductId, productId, trialDays, subscriptionAmount, currencyDesc));
            }
            map.put(sku.getKey(), skus);
        }
        return new SkuCatalog(map);
    }
}
