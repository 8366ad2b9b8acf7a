package app.player

import com.torvenor.androidtv.R

/**
 * Helps with translating a resource ID to a subtitle size and vice versa
 *
 */
sealed class SubtitleSize {

  /**
   * Kept as a string, such as "0.6", so it can be passed along without converting from a float.
   */
  abstract val scale: String

  /**
   * Smallest size
   */
  object SubtitleSizeSmallest : SubtitleSize() {
    override val scale: String = "0.6"
    /**
     * The resource IDs are not in scale order: Smallest uses subtitleSize3 and Large uses
     * subtitleSize0. Keep these mappings as they are when editing.
     */
    val resourceId: Int = R.id.subtitleSize3
  }

  /**
   * Small size
   */
  object SubtitleSizeSmall : SubtitleSize() {
    override val scale: String = "0.8"
    val resourceId: Int = R.id.subtitleSize1
  }

  /**
   * Medium size
   */
  object SubtitleSizeMedium : SubtitleSize() {
    override val scale: String = "1.0"
    val resourceId: Int = R.id.subtitleSize2
  }

  /**
   * Large size
   */
  object SubtitleSizeLarge : SubtitleSize() {
    override val scale: String = "1.2"
    /**
     * subtitleSize0 maps to the 1.2 scale, which is also the fallback for an unknown ID.
     */
    val resourceId: Int = R.id.subtitleSize0
  }

  /**
   * Largest size
   */
  object SubtitleSizeLargest : SubtitleSize() {
    override val scale: String = "1.4"
    val resourceId: Int = R.id.subtitleSize4
  }

  companion object {

    /** Falls back to [SubtitleSizeLarge] for an unknown ID. */
    fun fromResourceId(resourceId: Int): SubtitleSize =
        when (resourceId) {
          // The branches are matched by resource ID value, so two sizes that share an ID would
          // always resolve to the first one listed.
          SubtitleSizeSmallest.resourceId -> SubtitleSizeSmallest
          SubtitleSizeSmall.resourceId -> SubtitleSizeSmall
          SubtitleSizeMedium.resourceId -> SubtitleSizeMedium
          SubtitleSizeLarge.resourceId -> SubtitleSizeLarge
          SubtitleSizeLargest.resourceId -> SubtitleSizeLargest
          else -> SubtitleSizeLarge
        }
  }
}
