/*
 * Loads the subscription plans for a subscribe screen and runs the purchase of one of them.
 * Creation injects the dependencies and then calls loadInitialData, which takes these steps in
 * order: it fetches the plan catalog from the API, asks the store billing client for details of
 * the catalog's SKUs, works out trial availability from the API profile and the purchase history,
 * and posts the merged plans that match that availability. The text LiveData combine localization
 * with the trial flag to build the description and the legal copy with bold spans. runBillingFlow
 * buys a plan, validates each purchase with the API and refreshes the stored profile, and errors
 * go to state as StatusMessage values.
 */
package app.signup

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import amazon.billing.AmazonBillingClientImpl
import app.error2.BillingError
import app.report.ErrorManager
import app.favorites.SubscriptionRepository
import app.franchise.repo.StoreBillingClient
import localization.Localization
import app.player.data.Resource
import storage.Preferences
import app.profile.UserProfileResponse
import app.util.ResourceUtils
import app.ui.BaseAndroidViewModel
import app.ui.StatusMessage
import app.billing2.AndroidSubscription
import app.util.FeatureFlags
import app.util.LiveDataUtils
import app.util.SingleLiveEvent
import billing.BillingResult.ResponseCode
import billing.StorePurchase
import billing.StoreSkuDetails
import billing.iap.IapCatalog
import billing.iap.StoreProduct
import com.torvenor.androidtv.R
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.LoadingState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.amazon.AmazonPurchase

class SubscribeViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        /**
         * Map of error codes to error domain object.
         */
        private val billingErrorMessages = mapOf(
            ResponseCode.SERVICE_TIMEOUT.ordinal to BillingError.BillingTimeoutError,
            ResponseCode.FEATURE_NOT_SUPPORTED.ordinal to BillingError.BillingFeatureError,
            ResponseCode.SERVICE_DISCONNECTED.ordinal to BillingError.BillingServiceError,
            ResponseCode.SERVICE_UNAVAILABLE.ordinal to BillingError.BillingNetworkError,
            ResponseCode.BILLING_UNAVAILABLE.ordinal to BillingError.BillingVersionError,
            ResponseCode.ITEM_UNAVAILABLE.ordinal to BillingError.BillingProductError,
            ResponseCode.DEVELOPER_ERROR.ordinal to BillingError.BillingArgumentError,
            ResponseCode.ERROR.ordinal to BillingError.BillingFatalError,
            ResponseCode.ITEM_ALREADY_OWNED.ordinal to BillingError.BillingOwnedError
        )
    }

    // LIVE DATA

    private val mutableSubscriptions = MutableLiveData<List<StoreProduct>>()
    /**
     * Holds only the plans whose hasTrial matches trialAvailable, so price and runBillingFlow see
     * this filtered list.
     */
    val subscriptions: LiveData<List<StoreProduct>> = mutableSubscriptions


    /**
     * Fired once for each purchase returned by the billing flow, before that purchase is
     * validated.
     */
    private val mutableCloseEvent = SingleLiveEvent<Void?>()
    val closeEvent: LiveData<Void?> = mutableCloseEvent

    /**
     * Fired once, after every purchase from a successful billing flow has been handled.
     */
    private val mutableCompleteEvent = SingleLiveEvent<Void?>()
    val completeEvent: LiveData<Void?> = mutableCompleteEvent

    /**
     * Written by selectItem. runBillingFlow takes its product as an argument instead of reading
     * this value.
     */
    private val mutableSelectedItem = MutableLiveData<StoreProduct>()


    /**
     * The price value of the first monthly (type 0) subscription plan in the list of subscriptions.
     */
    val price: LiveData<String?> = subscriptions.map { subs ->
        subs.firstOrNull { it.type == 0 }?.priceValue
    }

    /**
     * Free trial flag value. true if the user has not already used the trial period, false otherwise.
     */

    private val mutableTrialAvailable: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * True only when the API profile reports trial eligibility and the store purchase history is
     * empty.
     */
    val trialAvailable: LiveData<Boolean> = mutableTrialAvailable



    /**
     * Lazy, so the combined LiveData is built on first access and not during construction.
     */
    val descriptionText: LiveData<String> by lazy {
        LiveDataUtils.combine(trialAvailable, localization, { trial, localization ->
            if (trial) {
                // The trial wording is chosen when the flag is true. Each branch passes a
                // localization key and a default text, both read from app resources.
                localization.getLocalizedString(application.getString(R.string.subscribe_page_text_description_trial_key),
                        application.getString(R.string.subscribe_page_text_description_trial_default))

            } else {
                localization.getLocalizedString(application.getString(R.string.subscribe_page_text_description_key),
                        application.getString(R.string.subscribe_page_text_description_default))
            }
        })
    }

    /**
     * Text containing the payment legal information, depending on the trial availability
     */
    val trialLegalText: LiveData<CharSequence> by lazy {
        // The arguments come in the order localization, then trialAvailable, which matches the
        // lambda parameters.
        LiveDataUtils.combine(localization, trialAvailable, { localization, trialAvailable ->
            buildTrialLegalCopy(application, localization, trialAvailable)
        })
    }

    /**
     * Text containing the subscription page's legal information
     */
    val legalText: LiveData<CharSequence> by lazy {
        LiveDataUtils.combine(localization, trialAvailable, { localization, trialAvailable ->
            buildLegalCopy(application, localization)
        })
    }

    /**
     * These lateinit fields are filled by the data component in init. Reading them before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var billingClient: StoreBillingClient
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository
    @Inject
    lateinit var errorManager: ErrorManager



    init {
        // Injection must come before loadInitialData, because loading reads billingClient,
        // subscriptionRepository and preferences straight away.
        AcornApplication.getDataComponent().inject(this)
        loadInitialData()
    }

    /**
     * Builds the legal copy for the customer agreement on the subscribe page. The privacy policy,
     * cookie policy and terms of use titles inside this text are made bold.
     */
    private fun buildLegalCopy(context: Application, localization: Localization): CharSequence {
        // The agreement is formatted with a literal host string as its argument. The policy titles
        // below are formatted on their own, so the code can find them inside this text.
        val agreement = localization.getLocalizedStringFormat(ResourceUtils.getString(R.string.subscribe_page_legal_copy_agreement_key, context),
                ResourceUtils.getString(R.string.subscribe_page_legal_copy_agreement_default, context), "streaming.example")

        val privacyPolicy = localization.getLocalizedStringFormat(ResourceUtils.getString(R.string.settings_page_privacy_policy_key, context),
                ResourceUtils.getString(R.string.settings_page_privacy_policy_default, context))
        val cookiePolicy = localization.getLocalizedStringFormat(ResourceUtils.getString(R.string.subscribe_page_cookie_policy_key, context),
                ResourceUtils.getString(R.string.subscribe_page_cookie_policy_default, context))
        val termsOfUse = localization.getLocalizedStringFormat(ResourceUtils.getString(R.string.settings_page_terms_of_use_key, context),
                ResourceUtils.getString(R.string.settings_page_terms_of_use_default, context))

        // The spannable keeps the same characters as agreement, so indices taken from agreement
        // are valid for it.
        val result = SpannableString(agreement)

        // Method to add a style span for each subsequence in the string
        val addBoldSpan = { subsequence: String ->
            val subsequenceStartIndex = agreement.indexOf(subsequence)
            if (subsequenceStartIndex in 0 until agreement.length) {
                // indexOf finds only the first occurrence. A title missing from the agreement
                // gives -1, which fails the range check, so no span is added. Example: in "Read
                // Privacy Policy", the title "Privacy Policy" starts at 5, so the bold span covers
                // 5 to 19.
                result.setSpan(StyleSpan(Typeface.BOLD), subsequenceStartIndex, subsequenceStartIndex+subsequence.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        // Adds all style spans
        addBoldSpan(privacyPolicy)
        // Each title gets its own separate span, so the order of these calls does not change the
        // result.
        addBoldSpan(cookiePolicy)
        addBoldSpan(termsOfUse)

        return result
    }

    /**
     * Builds the payment legal copy on the subscribe page. The copy and its bold subsequence depend on
     * whether the trial is available.
     */
    private fun buildTrialLegalCopy(context: Application, localization: Localization, trialAvailable: Boolean): CharSequence {
        // Both variants are formatted with the app name and a store name as arguments.
        val fullString = if (trialAvailable) {
            localization.getLocalizedStringFormat(
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_trial_key, context),
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_trial_default, context), ResourceUtils.getString(R.string.app_name, context), "Google Play")
        } else {
            localization.getLocalizedStringFormat(
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_no_trial_key, context),
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_no_trial_default, context), ResourceUtils.getString(R.string.app_name, context), "Google Play")
        }
        // The bold part is formatted with the same arguments, so its placeholders expand to the
        // same text as in fullString and the search below can find it.
        val subsequenceToBold = if (trialAvailable) {
            localization.getLocalizedStringFormat(
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_trial_bold_subsequence_key, context),
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_trial_bold_subsequence_default, context), ResourceUtils.getString(R.string.app_name, context), "Google Play")
        } else {
            localization.getLocalizedStringFormat(
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_no_trial_bold_subsequence_key, context),
                    ResourceUtils.getString(R.string.subscribe_page_legal_copy_no_trial_bold_subsequence_default, context), ResourceUtils.getString(R.string.app_name, context), "Google Play")
        }

        // Stays a plain String when the bold part is not found.
        var result: CharSequence = fullString

        // Makes the localized bold subsequence of the copy bold.
        val subsequenceStartIndex = result.indexOf(subsequenceToBold)
        if (subsequenceStartIndex in 0 until fullString.length) {
            // A builder copy is made only when there is a match, so the span is applied to the
            // copy.
            val builder = SpannableStringBuilder(result)
            builder.setSpan(StyleSpan(Typeface.BOLD), subsequenceStartIndex, subsequenceStartIndex+subsequenceToBold.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            result = builder
        }
        return result
    }

    /**
     * Call when an item is selected in the UI
     */
    fun selectItem(rljeIapItem: StoreProduct) {
        // LiveData.setValue must run on the main thread, so this must be called from UI code.
        mutableSelectedItem.value = rljeIapItem
    }

    // INTERNAL IMPL.

    /**
     * Helper method to retrieve the free trial availability from the api response
     */
    private suspend fun loadApiTrialAvailability(): Boolean {
        // The repository lookup runs on the IO dispatcher, and the Boolean result is returned to
        // the caller's context.
        return withContext(Dispatchers.IO) {
            val userProfileResource: Resource<UserProfileResponse> = subscriptionRepository.getUserProfileByEmail(preferences.userEmail)
            // A profile with no data counts as eligible, so the trial path is offered.
            userProfileResource.data?.trialEligible ?: true //if profile is null, show a free trial
        }
    }


    /**
     * Loads all initial screen data.
     */

    fun loadInitialData() = launchWithState {
        // The catalog must load first, because the store query below needs the SKU ids it lists.
        // If the catalog fails to load, an empty IapCatalog is used and the failure is posted to
        // state.
        val skuApi = loadSkusJson()
        val skusMarket = loadMarketIaps(skuApi.getSkusToUpdate())

        // Checked before the history, so loadUserPurchases runs only when this is true (the &&
        // short-circuits).
        val apiTrialEligible = loadApiTrialAvailability()

        // Purchase history is only loaded when the api reports the user as trial eligible
        val trialAvailable = apiTrialEligible && loadUserPurchases().isEmpty()
        // postValue is used because this coroutine may not be on the main thread.
        mutableTrialAvailable.postValue(trialAvailable)


        val subsMarket = mapRljItems(skuApi, skusMarket)
        // Example: when trialAvailable is true, only plans with hasTrial true are posted, and
        // plans without a trial are hidden.
        mutableSubscriptions.postValue(subsMarket.filter { it.hasTrial == trialAvailable })
    }

    private suspend fun loadMarketIaps(skusMarketToUpdate: List<String>): List<StoreSkuDetails> {
        // Requests store details only for the SKU ids taken from the catalog.
        val response = billingClient.getSubscriptions(getApplication(), skusMarketToUpdate)
        val skusMarket = if (response.resultCode == ResponseCode.OK) {
            // Data is asserted non-null whenever the code is OK.
            response.data!!
        } else {
            // Any other code is reported and gives an empty list, so mapRljItems produces no
            // plans.
            handleBillingError(response.resultCode)
            emptyList()
        }
        return skusMarket
    }

    private suspend fun loadSkusJson(): IapCatalog {
        // Returns the catalog only when the status is SUCCESS and data is present. Otherwise it
        // posts the status and message, with an empty message when none is given.
        val response: Resource<IapCatalog> = subscriptionRepository.getSkuJson()

        return if (response.status == Resource.ResourceStatus.SUCCESS &&
                response.data != null) {
            response.data
        } else {
            state.postValue(StatusMessage(status = response.status, message = response.message ?: ""))
            IapCatalog()
        }
    }

    private suspend fun loadUserPurchases(): List<StorePurchase> {
        val response = billingClient.getPurchaseHistory(getApplication())
        val subsHistoryNotFiltered = if (response.resultCode == ResponseCode.OK) {
            // A non-OK result counts as an empty history, which leaves the trial available when
            // the API reports eligibility.
            response.data!!
        } else {
            emptyList()
        }
        return subsHistoryNotFiltered
    }

    /**
     * Maps and merges the list of items info from the market account and the api server for each plan.
     */
    private suspend fun mapRljItems(apiSkuJson: IapCatalog, marketSkuList: List<StoreSkuDetails>) : List<StoreProduct>{
        // Without the Amazon billing flag, the country comes from the currency code of the first
        // store SKU. A missing code is looked up as an empty string.
        val country = if (!FeatureFlags.useAmazonBilling()) {
            val currencyCode = (marketSkuList.firstOrNull() as? AndroidSubscription)?.currencyCode
            CurrencyCountry.fromCode(currencyCode ?: "")
        } else {
            // This cast requires the injected client to be AmazonBillingClientImpl. Any other
            // client type throws ClassCastException.
            val userMarketplaceResponse = (billingClient as AmazonBillingClientImpl).getUserMarketplace()
            userMarketplaceResponse.data
        }
        // Falls back to the "US" items when the country has none, and then to an empty set.
        val skuList = apiSkuJson.itemsFor(country) ?: apiSkuJson.itemsFor("US") ?: emptySet()

        return skuList.mapNotNull {item->
            val market = marketSkuList.firstOrNull { it.sku == item.storeProductId } ?: return@mapNotNull null
            // Example of type: productId "plan_Monthly" contains "month" when case is ignored, so
            // its type is 0, while "annual" gives 1.
            StoreProduct(sku = market.sku,
                    title = market.title,
                    description = market.description,
                    price = market.price,
                    priceValue = market.priceValue,
                    hasTrial = item.hasTrial,
                    trialPeriod = item.trialDays,
                    productId = item.productId,
                    vendorProductName = item.vendorProductName,
                    // 0 for monthly plans, 1 for all others
                    type = if (item.productId.contains("month",true)) 0 else 1)
        }
    }

    private fun saveUserProfile(data: UserProfileResponse) {
        // Copies the user id, expiry and email from the profile into preferences. The expiry falls
        // back to 0 when there is no subscription or its expiry is 0.
        preferences.userId = data.subscription.userId
        data.subscription.also {
            if (it != null && it.expiry != 0L) {
                preferences.expiry = it.expiry
            } else {
                preferences.expiry = 0L
            }
        }
        preferences.email = data.email
    }

    private suspend fun updateUserProfile() {
        // Refetches the profile by session id. On failure the stored preferences stay unchanged
        // and the status is posted.
        val response: Resource<UserProfileResponse> =
                subscriptionRepository.getUserProfileBySessionId(preferences.sessionId)
        if (response.status == Resource.ResourceStatus.SUCCESS && response.data != null) {
            saveUserProfile(response.data)
        } else {
            state.postValue(StatusMessage(status = response.status, message = response.message ?: ""))
        }
    }

    private suspend fun validatePurchase(
            purchase: StorePurchase,
            rljeIapItem: StoreProduct
    ) {

        //Initiate validate purchase with the api server
        val purchaseToken =  if(FeatureFlags.useAmazonBilling()) (purchase as AmazonPurchase).userId else purchase.orderId
        // The first argument is the Amazon user id when the Amazon flag is set and the order id
        // otherwise. The price is sent as its string form.
        val validatePurchaseResponse = subscriptionRepository.validateInAppPurchase(
                purchaseToken,
                purchase.purchaseToken,
                rljeIapItem.price.toString(),
                rljeIapItem.productId,
                rljeIapItem.trialPeriod
        )

        // Only the failure path acts: it posts the response status and message.
        if (validatePurchaseResponse.status == Resource.ResourceStatus.SUCCESS &&
                validatePurchaseResponse.data != null) {
        } else {
            state.postValue(StatusMessage(status = validatePurchaseResponse.status,
                    message = validatePurchaseResponse.message ?: ""))
        }
    }

    /**
     * Helper function to find and report an error of the billing api.
     */
    private fun handleBillingErrorCode(billingErrorCode: Int) {
        // Codes without an entry in billingErrorMessages are not reported, but the generic error
        // below is still posted.
        billingErrorMessages[billingErrorCode]?.also {
            errorManager.reportAppError(it)
        }
        state.postValue(StatusMessage(Resource.ResourceStatus.ERROR))
    }

    private fun handleBillingError(billingErrorCode: ResponseCode) {
        // Lookup uses the ordinal, so the keys of billingErrorMessages depend on the declaration
        // order of ResponseCode.
        handleBillingErrorCode(billingErrorCode.ordinal)
    }


    /**
     * Runs as a coroutine. A failed launch or a missing purchase list is treated as a billing
     * error. Example: code OK with null data passes OK's ordinal, which has no entry in the map,
     * so only the generic error is posted.
     */
    fun runBillingFlow(activity: Activity, subscription: StoreProduct) = launch {
        val responseLaunch = billingClient.launchBillingFlow(activity, subscription.sku)
        val purchases = responseLaunch.data

        if (responseLaunch.resultCode != ResponseCode.OK || purchases == null) {
            handleBillingError(responseLaunch.resultCode)
        } else {
            for (purchase in purchases) {
                // The close event is fired on the main dispatcher.
                withContext(Dispatchers.Main) {
                    mutableCloseEvent.call()
                }

                // The product is looked up again by SKU in the posted subscriptions. If it is not
                // found, the purchase is neither fulfilled nor validated.
                val skuItemRemote: StoreProduct? =
                    subscriptions.value?.firstOrNull { it.sku == subscription.sku }

                if (skuItemRemote != null) {
                    if(FeatureFlags.useAmazonBilling()) {
                        // Under the Amazon flag, the purchase is fulfilled before it is validated
                        // with the API.
                        billingClient.fulfillPurchase(getApplication(), purchase.purchaseToken)
                    }
                    //Validate purchase
                    validatePurchase(purchase, skuItemRemote)

                    //Refresh the user profile
                    updateUserProfile()
                }
            }

            withContext(Dispatchers.Main) {
                // Runs after the loop, so completion is signalled once for the whole flow.
                status.postValue(LoadingState.Complete)
                mutableCompleteEvent.call()
            }
        }
    }
}
