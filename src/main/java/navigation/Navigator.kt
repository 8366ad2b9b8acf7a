package navigation

/**
 * The screens' shared UI helpers, injected from the app's graph: the franchise screen's film
 * details binder.
 */
interface Navigator {
    /**
     * The one binder the franchise screen's film details use.
     */
    val adapter: FilmDetailsBinder
}
