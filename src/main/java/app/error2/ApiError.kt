/*
 * Describes a failed backend call as a value: the service it hit, the response code and an
 * optional internal code string. With every default in place, ApiError() means service NONE and
 * code 0.
 */
package app.error2

data class ApiError(
    val service: ApiService = ApiService.NONE,
    val responseCode: Int = 0,
    val internalCode: String? = null,
) {
    enum class ApiService {
        VMH_CONTENT,
        MY_LIST,
        HEART_BEAT,
        CONTINUE_WATCHING,
        ENTITLEMENT,
        DEVICES,
        AUTHENTICATION,
        LOGIN_BY_CODE,
        FORCE_UPGRADE,
        BRIGHTCOVE,
        BROWSE_ALL,
        COLLECTION,
        LOCALIZATION,
        PROFILE,
        SKU_LIST,
        COLLECTION_HOME,
        FRANCHISE_DETAILS,
        WATCHLIST,
        PURCHASE,
        FAVORITE_LIST,
        PRIVACY,
        SEARCH,
        TERMS_OF_CONDITIONS,
        IMAGE_STORAGE,
        INITIALIZE_APP,
        FORGOT_PASSWORD,
        CHANGE_EMAIL,
        CHANGE_PASSWORD,
        REVIEWS,
        PLAYLISTS,
        PLAYER,
        /**
         * NONE is the default service, used when no specific service is set.
         */
        NONE,
    }
}
