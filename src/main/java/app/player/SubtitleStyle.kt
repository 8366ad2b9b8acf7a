/*
 * Pairs each subtitle style view ID with text, window and edge colors stored as packed ARGB ints.
 * The ID on each object links a menu choice to its colors, and fromResourceId maps a selected ID
 * back to a style object. For example, an ID equal to R.id.subtitleStyle2 yields SubtitleStyleTwo,
 * whose three colors a renderer can then read.
 */
package app.player

import android.graphics.Color
import com.torvenor.androidtv.R

/**
 * Helps with translating a resource ID to a subtitle style and vice versa
 *
 */
sealed class SubtitleStyle {

  abstract val textColor: Int

  abstract val windowColor: Int

  abstract val edgeColor: Int

  /**
   * The zeroth subtitle style
   */
  object SubtitleStyleZero : SubtitleStyle() {
    val styleResourceId: Int = R.id.subtitleStyle0
    /**
     * White text at alpha 205 over a dark red window at alpha 100, with a fully transparent edge.
     */
    override val textColor: Int = Color.argb(205, 255, 255, 255)
    override val windowColor: Int = Color.argb(100, 100, 0, 0)
    override val edgeColor: Int = Color.argb(0, 0, 0, 0)
  }

  /**
   * The first subtitle style
   */
  object SubtitleStyleOne : SubtitleStyle() {
    val styleResourceId: Int = R.id.subtitleStyle1
    override val textColor: Int = Color.argb(255, 255, 255, 255)
    override val windowColor: Int = Color.argb(180, 255, 255, 255)
    override val edgeColor: Int = Color.argb(180, 0, 0, 0)
  }

  /**
   * The second subtitle style
   */
  object SubtitleStyleTwo : SubtitleStyle() {
    val styleResourceId: Int = R.id.subtitleStyle2
    /**
     * Color.rgb sets alpha to 255, so this text color is fully opaque.
     */
    override val textColor: Int = Color.rgb(255, 200, 0)
    override val windowColor: Int = Color.argb(255, 0, 0, 0)
    override val edgeColor: Int = Color.argb(255, 0, 0, 0)
  }

  /**
   * The third subtitle style
   */
  object SubtitleStyleThree : SubtitleStyle() {
    val styleResourceId: Int = R.id.subtitleStyle3
    override val textColor: Int = Color.argb(255, 0, 0, 0)
    override val windowColor: Int = Color.argb(205, 255, 255, 255)
    override val edgeColor: Int = Color.argb(205, 0, 0, 0)
  }

  /**
   * The branches are checked in order, so if two styles shared an ID the earlier one would win.
   */
  companion object {

    /** Falls back to [SubtitleStyleZero] for an unknown ID. */
    fun fromResourceId(resourceId: Int): SubtitleStyle =
        when (resourceId) {
          SubtitleStyleZero.styleResourceId -> SubtitleStyleZero
          SubtitleStyleOne.styleResourceId -> SubtitleStyleOne
          SubtitleStyleTwo.styleResourceId -> SubtitleStyleTwo
          SubtitleStyleThree.styleResourceId -> SubtitleStyleThree
          else -> SubtitleStyleZero
        }
  }
}
