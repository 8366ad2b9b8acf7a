/*
 * Defines the view-all tile model carrying the text it displays.
 */
package app.posters

class ViewAllPoster(val displayedText: String) : PosterModel("", "viewAll")
