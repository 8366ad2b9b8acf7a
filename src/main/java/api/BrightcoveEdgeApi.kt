package api

import app.player.data.StreamInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The video lookup: a video by its id, or by "ref:" and its reference id.
 */
interface BrightcoveEdgeApi {
    /**
     * The policy goes in the BCOV-Policy header. videoId may be a plain id or "ref:" followed by a
     * reference id.
     */
    @GET("playback/v1/accounts/{account}/videos/{videoId}")
    fun videoUrl(
        @Header("BCOV-Policy") policy: String,
        @Path("account") account: String,
        @Path("videoId") videoId: String
    ): Call<StreamInfo>
}
