/*
 * An account id, with the account's email and expiration time, all optional.
 */
package auth

class AuthResponse(@JvmField val accountId: String? = null, @JvmField val account: Account? = null) {
    class Account(@JvmField val email: String? = null, @JvmField val expirationTime: Long = 0)
}
