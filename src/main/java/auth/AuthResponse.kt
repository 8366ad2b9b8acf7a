package auth

class AuthResponse(val accountId: String? = null, val account: Account? = null) {
    class Account(val email: String? = null, val expirationTime: Long = 0)
}
