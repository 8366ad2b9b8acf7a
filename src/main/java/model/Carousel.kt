package model

/**
 * The home screen's header carousel.
 */
class Carousel(val media: List<Item>) {
    /**
     * Fields default to empty strings.
     */
    class Item(val imageUrl: String = "", val franchiseId: String = "")
}
