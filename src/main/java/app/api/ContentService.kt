/*
 * Retrofit declarations for the read-only catalogue: the home and guide pages, and collection
 * pages looked up by slug as either a query parameter or a path segment. It also covers a
 * franchise's feature film and a text search. Nullable parameters such as page, country, filter
 * and sort are left out of the URL when null. Lang is non-null in home, guide and collection, so
 * those three always send it.
 */
package app.api

import app.home.BrowseAllItems
import app.model.FeatureFilm
import media.catalog.CollectionPage
import media.catalog.SearchResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The catalogue, read-only, on the API base URL.
 */
interface ContentService {
    @GET("home.json")
    fun home(
        @Query("page") page: Int?,
        @Query("size") size: Int,
        @Query("country") country: String?,
        @Query("lang") lang: String
    ): Call<BrowseAllItems>

    @GET("guide.json")
    fun guide(
        @Query("page") page: Int?,
        @Query("size") size: Int,
        @Query("country") country: String?,
        @Query("filter") filter: String?,
        @Query("lang") lang: String
    ): Call<List<CollectionPage>>

    /**
     * Here page and size are non-null Ints and always sent, while home and guide can leave page
     * out.
     */
    @GET("contentpage")
    fun collection(
        @Query("page") page: Int,
        @Query("slug") slug: String,
        @Query("country") country: String?,
        @Query("size") size: Int,
        @Query("filter") filter: String?,
        @Query("lang") lang: String,
        @Query("sort") sort: String?
    ): Call<List<CollectionPage>>

    @GET("contentpage/{slug}")
    fun getCollection(
        @Path("slug") collectionId: String,
        @Query("page") page: Int,
        @Query("lang") lang: String?,
        @Query("country") country: String?,
        @Query("filter") filter: String?,
        @Query("sort") sort: String?,
        @Query("size") size: Int
    ): Call<List<CollectionPage>>

    @GET("franchise/{id}")
    fun featureFilm(
        @Path("id") franchiseId: String,
        @Query("lang") lang: String?,
        @Query("country") country: String?
    ): Call<FeatureFilm>

    @GET("find/")
    fun getSearch(@Query("q") query: String): Call<SearchResult>
}
