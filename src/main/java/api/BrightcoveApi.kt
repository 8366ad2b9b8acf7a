/*
 * Retrofit declarations for the user's favourite lists, watchlist, playback positions, recently
 * watched franchises and stream entitlement. Reads and deletions name the user with a SessionID
 * query parameter, while posts carry their data in a request body. Each method returns an
 * unexecuted Retrofit Call that the caller must execute or enqueue.
 */
package api

import app.franchise2.FavoriteListsResponse
import app.franchise2.FavoriteRequest
import app.franchise2.FranchisesResponse
import app.franchise2.StreamAuthEntitlement
import app.franchise2.WatchlistsResponse
import app.request.WatchlistPostBody
import app.streamposition.PlaybackReport
import app.streamposition.StreamPosition
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's own data, keyed by the session id, on the app's API base URL.
 */
interface BrightcoveApi {
    @GET("favoritelist")
    fun getAllFavorites(@Query("SessionID") session: String): Call<FavoriteListsResponse>

    /**
     * Same endpoint as getAllFavorites, with a FranchiseID query parameter added.
     */
    @GET("favoritelist")
    fun fetchFavorites(
        @Query("SessionID") session: String,
        @Query("FranchiseID") id: String
    ): Call<FavoriteListsResponse>

    @POST("favoritelist")
    fun postFavorite(@Body request: FavoriteRequest): Call<Void>

    @HTTP(method = "DELETE", path = "favoritelist")
    fun deleteFavorite(
        @Query("SessionID") session: String,
        @Query("FranchiseID") id: String
    ): Call<Void>

    @GET("watchlist")
    fun getWatchlist(@Query("SessionID") sessionId: String): Call<WatchlistsResponse>

    /**
     * Adding and removing watchlist entries both answer with a WatchlistsResponse, whereas the
     * favourite list changes return Call<Void>.
     */
    @POST("watchlist")
    fun postWatchlist(@Body body: WatchlistPostBody): Call<WatchlistsResponse>

    @HTTP(method = "DELETE", path = "watchlist")
    fun deleteWatchlist(
        @Query("SessionID") sessionId: String,
        @Query("FranchiseID") franchiseId: String
    ): Call<WatchlistsResponse>

    @POST("streamposition")
    fun postStreamPosition(@Body request: PlaybackReport): Call<Any>

    /**
     * Retrofit leaves out a query parameter whose value is null, so calling with only a session id
     * sends no FranchiseID, and a null sessionId drops SessionID too.
     */
    @GET("streamposition")
    fun getFranchiseStreamPositions(
        @Query("SessionID") sessionId: String?,
        @Query("FranchiseID") franchiseId: String? = null
    ): Call<List<StreamPosition>>

    /**
     * Each argument passed as null is omitted from the query string, so a caller sends only the
     * identifiers it has.
     */
    @HTTP(method = "DELETE", path = "streamposition")
    fun deleteStreamPosition(
        @Query("StreamPositionID") streamPositionId: String?,
        @Query("CustomerID") customerId: String?,
        @Query("EpisodeID") episodeId: String?,
        @Query("FranchiseID") franchiseId: String?,
        @Query("Property") property: String?,
        @Query("SessionID") sessionId: String?
    ): Call<Void>

    @GET("streamposition/franchises")
    fun getRecentlyWatched(@Query("SessionID") sessionId: String?): Call<FranchisesResponse>

    @GET("streamauthentitled")
    fun getStreamAuthEntitlement(@Query("SessionID") sessionId: String?): Call<StreamAuthEntitlement>
}
