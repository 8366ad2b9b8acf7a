/*
 * Subtitle modes with numeric codes and display labels. fromCode returns the matching mode, or
 * NONE for an unknown code such as 7.
 */
package com.ixnevel.torvenor.ui.playback

enum class SubtitleMode(val code: Int, val label: String) {
  NONE(0, "off"),
  ON_ALWAYS(1, "on"),
  ON_REPLY(2, "instant replay");

  companion object {
    fun fromCode(code: Int): SubtitleMode? {
      for (mode in values()) {
        if (mode.code == code) {
          return mode
        }
      }
      return NONE
    }

  }
}
