package app.carousel

/**
 * Receives the ID of an item chosen for opening.
 */
interface MediaSelectListener
{
    /**
     * Notifies listeners when an item is selected
     */
    fun onMediaSelected(mediaId: String)
}
