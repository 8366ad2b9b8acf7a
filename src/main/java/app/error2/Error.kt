package app.error2

/**
 * Immutable snapshot of an error: which API, which screen and the underlying cause.
 */
data class Error(
    val api: ErrorApi,
    val screen: Screen,
    val appError: AppError,
) {

    /**
     * Mutable builder whose defaults are ApiService.NONE, Screen.NONE and a cause-free AppError.
     */
    class ErrorStateBuilder(
        var api: ErrorApi = ErrorApi(),
        var screen: Screen = Screen.NONE,
        var appError: AppError = AppError(),
    ) {
        fun build(): Error {
            return Error(
                api = api,
                screen = screen,
                appError = appError,
            )
        }
    }
}
