package app.login

/**
 * The sign-in request: which app asks, the operation, and the user's credentials.
 */
class LoginRequest(val appKey: AppKey, val operation: Operation, val credentials: Credentials)

/**
 * Every request names the app "androidtv" unless another value is passed.
 */
class AppKey(val app: String = "androidtv")

class Operation(val name: String)

class Credentials(val email: String, val password: String)
