package app.profile

/**
 * The user's profile: the subscription's expiry makes a user paid.
 */
class UserProfileResponse(
    val email: String? = null,
    val trialEligible: Boolean? = null,
    val account: Account? = null,
    val subscription: Subscription = Subscription()
) {
    /**
     * Both fields may be null when the response leaves them out.
     */
    class Account(val token: String? = null, val timestamp: Long? = null)

    /**
     * expiry is 0 when the response has none.
     */
    class Subscription(val userId: String? = null, val expiry: Long = 0)
}
