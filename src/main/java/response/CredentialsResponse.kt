package response

/**
 * The sign-up answer: the new session's token and the new user.
 */
class CredentialsResponse(val session: Session = Session(), val user: User = User()) {
    /**
     * Defaults give an empty session whose token is null.
     */
    class Session(val token: String? = null)

    class User(val firstName: String? = null, val lastName: String? = null, val customerId: String? = null)
}
