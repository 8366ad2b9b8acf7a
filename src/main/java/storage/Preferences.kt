package storage

import app.data.SessionManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The signed-in user, the session and the language settings, kept in the SessionManager's store.
 * A user is paid while the subscription's expiry that the backend gives lies ahead.
 */
class Preferences(private val sessionManager: SessionManager) {

    /**
     * Each delegated property uses its own name as its storage key, so renaming a property leaves
     * its saved value behind under the old key.
     */
    private fun string() = object : ReadWriteProperty<Preferences, String?> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>) = sessionManager.getString(property.name)
        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: String?) =
            sessionManager.putString(property.name, value)
    }

    private fun long() = object : ReadWriteProperty<Preferences, Long> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>) = sessionManager.getLong(property.name)
        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Long) =
            sessionManager.putLong(property.name, value)
    }

    /** Empty while no one is signed in. */
    var sessionId: String
        get() = sessionManager.getString("sessionId").orEmpty()
        set(value) = sessionManager.putString("sessionId", value)
    var customerId by string()
    var userId by string()
    var userName by string()
    var firstName by string()
    var lastName by string()
    /** The user's e-mail: the profile's name for [userEmail]. */
    var email: String?
        get() = userEmail
        set(value) {
            // Reading back through userEmail gives an empty string, never null, even after null is
            // written.
            userEmail = value
        }
    var accessToken by string()
    var accountId by string()
    var userToken by string()
    var apiKey by string()
    var profileName by string()
    var membershipType by string()
    var expiry by long()
    var expirationTime by long()
    var lastUpdated by long()

    /**
     * A missing value reads as an empty string, so this getter never returns null.
     */
    var userEmail: String?
        get() = sessionManager.getString("userEmail").orEmpty()
        set(value) = sessionManager.putString("userEmail", value)

    var isLoggedIn: Boolean
        get() = sessionManager.getBoolean("isLoggedIn")
        set(value) = sessionManager.putBoolean("isLoggedIn", value)

    /** The language the user chose; empty while none was chosen. */
    var preferredLanguage: String
        get() = sessionManager.getString("preferredLanguage").orEmpty()
        set(value) = sessionManager.putString("preferredLanguage", value)

    /** Empty while none was chosen. */
    var subtitleLanguage: String
        get() = sessionManager.getString("subtitleLanguage").orEmpty()
        set(value) = sessionManager.putString("subtitleLanguage", value)

    /** The subtitle mode's code; -1 while none was chosen. */
    var subtitleMode: Int
        get() = sessionManager.getInt("subtitleMode", -1)
        set(value) = sessionManager.putInt("subtitleMode", value)

    /** The sign-up token is the session id of later calls. */
    fun setSessionToken(token: String?) {
        // A null token is stored as an empty sessionId, the same value that means no one is signed
        // in.
        sessionId = token.orEmpty()
    }

    /** The app's language, as the backend's calls take it. */
    fun getLanguage(): String = preferredLanguage.ifEmpty { DEFAULT_LANGUAGE }

    fun isSignedIn() = isLoggedIn

    /** The account page shows the signed-in user's details only while signed in. */
    fun isEnabled() = isLoggedIn

    /**
     * Playback needs both sign-in and an expiry later than the clock in milliseconds; an expiry
     * equal to now already fails.
     */
    fun isPlaybackEnabled() = isLoggedIn && expiry > System.currentTimeMillis()

    /** Forgets the user and the session; the language settings stay. */
    fun logout() {
        // These keys must match the language properties' names above; a renamed property would be
        // cleared on logout.
        sessionManager.clearExcept(setOf("preferredLanguage", "subtitleLanguage", "subtitleMode"))
    }

    companion object {
        /**
         * The language getLanguage uses while preferredLanguage is empty.
         */
        const val DEFAULT_LANGUAGE = "en"
    }
}
