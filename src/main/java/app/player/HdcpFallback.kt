/*
 * Caps video renditions at SD on devices whose Widevine DRM reports no HDCP protection, by hooking
 * the player's setSource event. install registers the listener and stores its token in object-wide
 * state, and uninstall needs that token to remove it. Since the object is a singleton, only the
 * latest install's token is kept. On each setSource a fresh ExoPlayer track selector is built and
 * set on the display.
 */
package app.player

import android.app.Activity
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.text.TextUtils
import com.brightcove.player.Constants
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.event.Event
import com.brightcove.player.view.BaseVideoView
import logging.Logger
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * Restricts rendition selection to SD when the device reports no HDCP protection.
 */
object HdcpFallback {
  /**
   * Stays -1 until a listener is registered; it is the token passed to off() on uninstall.
   */
  private var setSourceToken = -1

  fun install(activity: Activity, videoView: BaseVideoView) {
    videoView.eventEmitter?.on("setSource") { event ->
      restrictRenditions(activity, videoView, event)
    }?.also { setSourceToken = it } ?: run {
      Logger.error("unable to add HDCP Fallback. eventEmitter = ${videoView.eventEmitter}")
    }
  }

  // Reads the Widevine HDCP levels and installs a track selector limited to SD when they are missing or unprotected.
  @Suppress("TooGenericExceptionCaught")
  private fun restrictRenditions(
    activity: Activity,
    videoView: BaseVideoView,
    @Suppress("UNUSED_PARAMETER") event: Event
  ) {
    try {
      val mediaDrm = MediaDrm(Constants.WIDEVINE_UUID)

      val trackParametersBuilder = DefaultTrackSelector.Parameters.Builder(activity)
      // Lets the selector go above the SD cap when no track fits within it, so playback can still
      // start.
      trackParametersBuilder.setExceedVideoConstraintsIfNecessary(true)
      val hdcpLevel: String = mediaDrm.getPropertyString("hdcpLevel")
      val maxHdcpLevel: String = mediaDrm.getPropertyString("maxHdcpLevel")
      mediaDrm.release()
      @Suppress("MaxLineLength") Logger.debug("HDCP Level: $hdcpLevel Max HDCP Level: $maxHdcpLevel")

      // Either level being empty or "Unprotected" is enough, so a protected current level with an
      // empty max level still restricts to SD.
      if (TextUtils.isEmpty(hdcpLevel) || TextUtils.isEmpty(maxHdcpLevel) || "Unprotected" == hdcpLevel || "Unprotected" == maxHdcpLevel) {
        Logger.debug("Restricting rendition selection to SD")
        trackParametersBuilder.setMaxVideoSizeSd()
      }

      val trackSelector = DefaultTrackSelector(activity)
      val trackParameters = trackParametersBuilder.build()
      trackSelector.setParameters(trackParameters)

      when (val videoDisplay = videoView.videoDisplay) {
        is ExoPlayerVideoDisplayComponent -> videoDisplay.setTrackSelector(trackSelector)
        else -> Logger.error("unable to set track selector on videoDisplay")
      }
    } catch (e: Exception) {
      // Any failure, including a device without Widevine support, is only logged, and the display
      // keeps its current track selector.
      when (e) {
        is UnsupportedSchemeException -> Logger.error("UnsupportedSchemeException: ${e.localizedMessage}")
        else -> Logger.error("An unexpected error occurred: ${e.localizedMessage}")
      }
    }
  }

  fun uninstall(videoView: BaseVideoView) {
    videoView.eventEmitter?.off("setSource", setSourceToken)
  }
}
