/*
 * Carries the details of a completed in-app purchase for validation. Gson writes each field under
 * the key its @SerializedName gives, such as "InAppPurchaseID" for purchaseId.
 */
package billing.iap

import com.google.gson.annotations.SerializedName

/**
 * Quantity defaults to 1, trial term type to "DAY", and names and password to empty strings.
 * Amount is text here, unlike the Float price in IapItem.
 */
data class IapValidationRequest(
    @SerializedName("SessionID")
    private val sessionId: String,
    @SerializedName("Amount")
    private val amount: String,
    @SerializedName("Quantity")
    private val quantity: Int = 1,
    @SerializedName("Email")
    private val email: String,
    @SerializedName("FirstName")
    private val firstName: String = "",
    @SerializedName("LastName")
    private val lastName: String = "",
    @SerializedName("InAppPurchaseID")
    private val purchaseId: String,
    @SerializedName("ProductID")
    private val productId: String,
    @SerializedName("ExternalCustomerID")
    private val externalCustomerId: String,
    @SerializedName("TrialTermType")
    private val trialTermType: String = "DAY",
    @SerializedName("TrialTerm")
    private val trialTerm: Int,
    @SerializedName("purchaseToken")
    private val purchaseToken: String,
    @SerializedName("Password")
    private val password: String = ""
) {
    /**
     * Labels the text IAPValidation and names fields by their Kotlin names, not their serialized
     * keys.
     */
    override fun toString(): String {
        return "IAPValidation(sessionId=$sessionId, amount=$amount, quantity=$quantity, email=$email, firstName=$firstName, lastName=$lastName, purchaseId=$purchaseId, productId=$productId, externalCustomerId=$externalCustomerId, trialTermType=$trialTermType, trialTerm=$trialTerm, purchaseToken=$purchaseToken, password=$password)"
    }
}
