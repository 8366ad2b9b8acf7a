package deeplink

/**
 * Where a link into the app leads: a franchise and maybe one of its episodes, a film, or a
 * category. A link with autoplay starts playing once the screen opens.
 */
sealed class DeepLinkTarget {
    /**
     * With no episodeId the link leads to the franchise alone.
     */
    class Episode(val franchiseId: String, val seasonId: String?, val episodeId: String?, val autoplay: Boolean) :
        DeepLinkTarget()

    /**
     * autoplay starts the film once its screen opens.
     */
    class Movie(val id: String, val autoplay: Boolean) : DeepLinkTarget()

    class Category(val id: String) : DeepLinkTarget()
}
