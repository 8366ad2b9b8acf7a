package app.session

/**
 * The sign-in answer: the session that names the user in later calls, and the user.
 */
class LoginData(val session: Session = Session(), val user: User = User()) {
    class Session(val id: String? = null)

    class User(val id: String? = null, val name: String? = null, val email: String? = null)
}
