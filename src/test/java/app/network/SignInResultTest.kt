/*
 * Starts StandInServer, then builds a Retrofit RljService on the base URL that
 * DefaultPlatformServices reports. Each test calls the service directly inside runBlocking.
 * awaitApiResponse turns each call into a result whose status, message and data the tests check.
 */
package app.network

import api.RljService
import app.benchmark.awaitApiResponse
import app.login.AppKey
import app.login.Credentials
import app.login.LoginRequest
import app.login.Operation
import app.player.data.Resource.ResourceStatus
import app.services.DefaultPlatformServices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/** Sign-in as LoginRepository sends it, against the stand-in server, and ResultMapper's codes. */
class SignInResultTest {
    /**
     * The server starts in the field initializer, so it is running before either test's first
     * call. JUnit 4 makes a new instance for each test, so this runs once per test.
     */
    private val service = StandInServer.start().let {
        Retrofit.Builder().baseUrl(DefaultPlatformServices().getEndpoints().getApiBaseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(RljService::class.java)
    }

    private fun signIn(password: String) = runBlocking {
        service.initializeAppSignIn(LoginRequest(AppKey(), Operation("SIGNIN"), Credentials("onhold@example.com", password)))
            .awaitApiResponse()
    }

    @Test
    fun aWrongPasswordIsUnauthorized() {
        val result = signIn("wrong")
        assertEquals(ResourceStatus.ERROR, result.status)
        assertEquals("UNAUTHORIZED", result.message)
    }

    @Test
    fun anAccountOnHoldSignsInButItsProfileAnswersAccountOnHold() {
        // Both !! fail the test if sign-in returns no data or no session id.
        val session = signIn("onhold1").data!!.session.id!!
        assertFalse(session.isEmpty())
        val profile = runBlocking { service.getProfile(session, true).awaitApiResponse() }
        assertEquals("ACCOUNT_ON_HOLD", profile.message)
    }
}
