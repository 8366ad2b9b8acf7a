/*
 * Retrofit endpoint that posts an app update request to upgrades.json and parses the reply.
 */
package api

import appupdate.AppUpdateRequest
import appupdate.AppUpdateResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AppUpdateService {
    @POST("upgrades.json")
    fun getAppUpdate(@Body request: AppUpdateRequest): Call<AppUpdateResponse>
}
