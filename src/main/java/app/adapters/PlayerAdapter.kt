package app.adapters

import com.brightcove.player.view.BaseVideoView

/** The player that the video-analytics plugin watches. */
class PlayerAdapter(val player: BaseVideoView)
