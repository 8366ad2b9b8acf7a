package request

import app.login.Credentials

/**
 * The sign-up request: the operation in its variables, and the new user's credentials.
 */
class AppCredentialsRequest(
    val query: RequestQuery,
    val variables: RequestVariables,
    val credentials: Credentials
)

/**
 * The app value defaults to "androidtv".
 */
class RequestQuery(val app: String = "androidtv")

class RequestVariables(val operation: String)
