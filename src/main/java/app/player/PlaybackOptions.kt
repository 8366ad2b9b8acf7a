/*
 * Playback settings a player reads; looping, casting and the lifecycle must be supplied, while the
 * rest default to false.
 */
package app.player

import androidx.lifecycle.Lifecycle

interface PlaybackOptions {
  fun isAutoplayEnabled(): Boolean = false

  fun isMuted(): Boolean = false

  fun isLooping(): Boolean

  fun isControlsVisible(): Boolean = false

  fun isCastingEnabled(): Boolean

  fun isFullscreenAllowed(): Boolean = false

  fun getLifecycleOwner(): Lifecycle
}
