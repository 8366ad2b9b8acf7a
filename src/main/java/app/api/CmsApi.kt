package app.api

import localization.Localization
import retrofit2.Call
import retrofit2.http.GET

/**
 * The localisation file, on the CMS base URL.
 */
interface CmsApi {
    /**
     * The whole localisation file is fetched and parsed into one Localization.
     */
    @GET("lang.json")
    fun getLanguage(): Call<Localization>
}
