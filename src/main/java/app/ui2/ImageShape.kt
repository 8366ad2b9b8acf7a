/*
 * Shape options for loadImage: only CIRCLE gives a circular crop, while SQUARE gets a center crop.
 */
package app.ui2

enum class ImageShape {
    SQUARE,
    CIRCLE
}
