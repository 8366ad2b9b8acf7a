/*
 * Builds an AndroidSubscription from a Play Billing SkuDetails. Most fields are copied as is, and
 * three are derived: trial and renewal day counts come from DurationPatterns.parseToDays, and a
 * numeric price is parsed from the formatted price text.
 */
package app.billing2

import billing.StoreSkuDetails
import com.android.billingclient.api.SkuDetails
import app.duration.DurationPatterns

fun StoreSkuDetails.Companion.toAndroidSubscription(subscription: SkuDetails): AndroidSubscription {
    val sku = subscription.sku
    val priceValue = subscription.price
    val trialDaysString = subscription.freeTrialPeriod
    val freeTrialPeriod = trialDaysString
    val trialDays = DurationPatterns.parseToDays(trialDaysString)
    val currencyCode = subscription.priceCurrencyCode
    val renewalPeriod = subscription.subscriptionPeriod
    // subscriptionPeriod is read twice: it is kept raw as renewalPeriod and parsed into
    // renewalPeriodDays.
    val renewalPeriodDaysString = subscription.subscriptionPeriod
    val renewalPeriodDays = DurationPatterns.parseToDays(renewalPeriodDaysString)
    // Strip everything but digits and separators from the formatted price; unparsable prices become 0
    val price = priceValue.replace("[^\\d,.]".toRegex(), "").let { it.toDoubleOrNull() ?: 0.00 }
    val title = subscription.title
    val description = subscription.description
    val introductoryPrice = subscription.introductoryPrice
    val introductoryPriceAmountMicros = subscription.introductoryPriceAmountMicros
    val introductoryPriceCycles = subscription.introductoryPriceCycles
    // Micro-units are millionths of the currency unit, so 4.99 arrives as 4990000 whatever the
    // price text looks like.
    val priceAmountMicros = subscription.priceAmountMicros

    return AndroidSubscription(
        sku = sku,
        priceValue = priceValue,
        price = price,
        title = title,
        description = description,
        trialDays = trialDays,
        currencyCode = currencyCode,
        renewalPeriodDays = renewalPeriodDays,
        renewalPeriod = renewalPeriod,
        freeTrialPeriod = freeTrialPeriod,
        priceAmountMicros = priceAmountMicros,
        introductoryPrice = introductoryPrice,
        introductoryPriceAmountMicros = introductoryPriceAmountMicros,
        introductoryPriceCycles = introductoryPriceCycles
    )
}
