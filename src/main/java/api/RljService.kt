/*
 * Retrofit declarations for sign-in, app credentials, password reset, country code, profiles, the
 * in-app purchase catalogue and its validation, and search. Two methods post to initializeapp with
 * different bodies and response types. Two more read profile, one by session id and one by e-mail.
 */
package api

import app.countrycode.CountryCodeConfig
import app.request.SearchRequest
import auth.AuthResponse
import content.ContentItem
import app.login.LoginRequest
import app.password.ForgotPasswordRequest
import app.profile.UserProfileResponse
import app.session.LoginData
import billing.iap.IapCatalog
import billing.iap.IapValidationRequest
import request.AppCredentialsRequest
import response.CredentialsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Accounts, profiles, plans and purchases, on the API base URL. The user is named by the session
 * id that sign-in and sign-up return.
 */
interface RljService {
    @POST("initializeapp")
    fun initializeAppSignIn(@Body request: LoginRequest): Call<LoginData>

    @POST("initializeapp")
    fun initializeAppCredentials(@Body request: AppCredentialsRequest): Call<CredentialsResponse>

    @POST("forgotpassword")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Call<Any>

    @GET("countrycode")
    fun getCountryCodeConfig(): Call<CountryCodeConfig>

    /**
     * The Boolean is sent as the text true or false; a null sessionId leaves SessionID out of the
     * URL.
     */
    @GET("profile")
    fun getProfile(@Query("SessionID") sessionId: String?, @Query("full") full: Boolean): Call<UserProfileResponse>

    @GET("profile")
    fun getProfileByEmail(@Query("Email") email: String?): Call<UserProfileResponse>

    /**
     * The platform argument fills the path segment: for example, "android" requests
     * android/sku.json; Retrofit URL-encodes the value by default.
     */
    @GET("{platform}/sku.json")
    fun getSkuJson(@Path("platform") platform: String): Call<IapCatalog>

    /**
     * The same platform value picks the validation path, and the reply is parsed into the
     * request's own type.
     */
    @POST("inapppurchase/{platform}")
    fun validateInAppPurchase(
        @Path("platform") platform: String,
        @Body request: IapValidationRequest
    ): Call<IapValidationRequest>

    @POST("find/")
    fun search(@Body request: SearchRequest): Call<ContentItem>

    @GET("find/shows")
    fun searchShows(@Query("q") query: String, @Query("flag") flag: Boolean): Call<AuthResponse>
}
