/*
 * A process-wide holder for one tracking client, built from a session object, plus an optional
 * listener that is handed each new client. startSession needs setContext first. It releases the
 * old client, builds a new one through start, reapplies the user and sends a default event.
 * saveState captures a bundle that the next start restores once. reportVideoStart fills the
 * session with per-playback fields and turns empty values into "none" or "anonymous".
 */
package com.ixnevel.torvenor.ui.playback

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import player.PlayerMedia
import java.lang.ref.WeakReference
import java.util.Locale

object AnalyticsTracker {

  var listener: TrackerListener? = null
    private set
  var contextRef: WeakReference<Context>? = null
  var client: qa.b_2? = null
  var savedState: Bundle? = null

  interface TrackerListener {
    fun onTrackerReady(client: qa.b_2)
  }

  fun start(context: Context?) {
    // Restores from the saved bundle when there is one, then clears it so only one start uses it.
    val session = if (savedState != null) qa.a_2(savedState!!) else qa.a_2()
    savedState = null
    session.C1("acorn")
    session.B3(true)
    session.P3(true)
    session.a2("1.0.11 225")
    client = qa.b_2(session, context)
    listener?.onTrackerReady(client!!)
  }

  fun stop() {
    client?.y3()
    client?.l4(null);
  }

  fun clearListener() {
    listener = null
  }

  fun startSession(userName: String = "") {
    // Does nothing when no context was set or the context has been collected.
    val context = contextRef?.get() ?: return
    release()
    start(context)
    setUser(userName)
    trackEvent()
  }

  fun startAnonymousSession() = startSession()

  fun saveState() {
    savedState = client?.z2()?.e4()
  }

  fun trackEvent(eventName: String? = "MainScreen", dimensions: Map<String, String> = HashMap()) {
    client?.m2()?.a(eventName, dimensions)
  }

  fun setListener(listener: TrackerListener) {
    this.listener = listener
    // A client that already exists goes to the new listener at once, so a listener registered late
    // still receives it.
    client?.let { listener.onTrackerReady(it) }
  }

  fun release() {
    client?.m2()?.c()
    client = null
  }

  fun setContext(context: Context) {
    contextRef = WeakReference(context)
  }

  fun setPlayerMode(mode: String) {
    val session = client?.z2() ?: return
    // Leaves the session unchanged when H0 returns "trailer".
    session.H0()?.let {
      if (it == "trailer") {
        return
      }
    }
    session.D2(mode)
  }

  fun reportVideoStart(
    playerType: String?,
    videoSource: PlayerMedia.VideoSource,
    contentId: String,
    contentType: String?,
    episodeTitle: String,
    seasonTitle: String?,
    episodeNumber: Int,
    audioLanguage: String?,
    subtitlesOff: Boolean,
    playbackType: PlaybackType?,
    quality: String?,
    subtitleLanguage: String?,
    isLive: Boolean,
    userEmail: String,
    userName: String,
    subtitleMode: String
  ) {
    client?.z2()?.let {
      it.h3(playerType)
      it.a3(videoSource.url)
      it.P2(contentId)
      // Episode fields are set only when the content type is "episode" in any letter case.
      // Otherwise they are cleared to null, so values from an earlier video do not remain.
      if (contentType?.lowercase(Locale.ENGLISH) == "episode") {
        it.L2(episodeTitle)
        it.c3(seasonTitle)
        // Input is zero-based: 0 is sent as "1" and 4 as "5"; a negative number sends null.
        it.l2(if (episodeNumber >= 0) "${episodeNumber + 1}" else null)
      } else {
        it.L2(null)
        it.c3(null)
        it.l2(null)
      }
      it.j3(if (audioLanguage.isNullOrEmpty()) "none" else audioLanguage)
      it.l3(contentType?.lowercase(Locale.getDefault()))
      it.E2(if (videoSource.isWidevine) "widevine" else if (videoSource.isPlayReady) "playready" else  "unknown")
      it.k2(if (subtitlesOff) "off" else "on")
      it.x2(playbackType?.value ?: PlaybackType.PLAY.value)
      it.z2(if (quality.isNullOrEmpty()) "none" else quality.lowercase(Locale.getDefault()))
      it.A2(if (subtitleLanguage.isNullOrEmpty()) "none" else subtitleLanguage.lowercase(Locale.getDefault()))
      it.B2(isLive.toString())
      it.C2(if (TextUtils.isEmpty(userEmail)) "anonymous" else userEmail)
      setUser(userName)
      setPlayerMode(subtitleMode)
    }
  }

  fun setSubtitles(subtitles: String) {
    client?.z2()?.let {
      it.H0()?.let { mode ->
        if (mode == "trailer") {
          return
        }
      }
      it.f3(subtitles)
    }
  }


  fun setUser(userName: String?) {
    client?.z2()?.let {
      it.c4(userName)
      it.b4(if (!TextUtils.isEmpty(userName)) "Registered" else "Unregistered")
    }
  }

}
