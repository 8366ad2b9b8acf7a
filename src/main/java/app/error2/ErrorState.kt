/*
 * Groups an API error, the screen and an app error into one immutable value.
 */
package app.error2

data class ErrorState(
    val apiError: ApiError,
    val screen: Screen,
    val appError: AppError,
) {

    /**
     * Unset fields default to ApiError(), Screen.NONE and AppError().
     */
    class ErrorStateBuilder(
        var api: ApiError = ApiError(),
        var screen: Screen = Screen.NONE,
        var appError: AppError = AppError(),
    ) {
        fun build(): ErrorState {
            return ErrorState(
                apiError = api,
                screen = screen,
                appError = appError,
            )
        }
    }
}
