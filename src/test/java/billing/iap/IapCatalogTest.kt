/*
 * Parses country-keyed item lists into IapCatalog through Gson, with IapCatalog.deserializer
 * registered as its type adapter. itemsFor returns the set of items for a country code, an empty
 * set for a country listed with no items, and null for an unlisted or null code. Input without a
 * data object gives an empty skuMap, and an item that lacks required keys throws.
 */
package billing.iap

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class IapCatalogTest {
    private val gson = GsonBuilder().registerTypeAdapter(IapCatalog::class.java, IapCatalog.deserializer).create()

    @Test
    fun readsTheItemsOfEachCountry() {
        val json = """{"data":{"US":[{"SubscriptionAmount":"4.99","hasTrial":true,"StoreProductID":"monthly",
            "ProductID":"7","TrialDays":7,"CurrencyDesc":"USD","vendorProductName":"Monthly"}],"GB":[]}}"""
        val catalog = gson.fromJson(json, IapCatalog::class.java)

        assertEquals(setOf(IapItem(4.99f, true, "monthly", "7", "", 7, "USD", "Monthly")), catalog.itemsFor("US"))
        assertEquals(emptySet<IapItem>(), catalog.itemsFor("GB"))
        assertNull(catalog.itemsFor("FR"))
        assertNull(catalog.itemsFor(null))
    }

    @Test
    fun inputWithoutDataGivesAnEmptyCatalog() {
        assertTrue(gson.fromJson("""{"items":[]}""", IapCatalog::class.java).skuMap.isEmpty())
        // A top-level array also gives an empty catalog rather than an error.
        assertTrue(gson.fromJson("[1,2]", IapCatalog::class.java).skuMap.isEmpty())
    }

    @Test(expected = Exception::class)
    fun aMissingRequiredKeyFails() {
        gson.fromJson("""{"data":{"US":[{"SubscriptionAmount":1,"hasTrial":false}]}}""", IapCatalog::class.java)
    }
}
