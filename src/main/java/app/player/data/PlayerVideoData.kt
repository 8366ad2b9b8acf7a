/*
 * Holds one video's ids, names, playback state, source and subtitles as a Parcelable data class.
 * fromVideo fills it from a PlaybackInfo. writeVideoToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in that same order through VideoDataCreator and the
 * Parcel.fromParcel extension. After a round trip, null strings come back as empty strings and a
 * null playback type comes back as PLAY, so the result can differ from the input.
 */
package app.player.data

import android.os.Parcel
import android.os.Parcelable
import com.ixnevel.torvenor.ui.playback.PlaybackType
import app.player.PlaybackInfo
import player.PlayerMedia.Subtitle
import player.PlayerMedia.VideoSource

data class PlayerVideoData(
    val videoId: String = "",
    val franchiseId: String = "",
    val franchiseName: String? = "",
    val seasonName: String? = "",
    val videoName: String = "",
    val isEpisodeVideo: Boolean = false,
    val contentType: String? = "",
    val playbackType: PlaybackType? = PlaybackType.PLAY,
    var position: Long = 0L,
    var duration: Double = 0.0,
    var videoSource: VideoSource = VideoSource(),
    var subtitlesTrack: List<Subtitle> = emptyList(),
    var isWatchlisted: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        writeVideoToParcel(this, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerVideoData> = VideoDataCreator()

        /**
         * Maps a PlaybackInfo onto this class. The screens build a PlaybackInfo positionally: its
         * title holds the video id, subtitle the franchise id, description the franchise name,
         * imageUrl the season, thumbnailUrl the episode name, available whether it is an episode
         * and videoUrl the content type. Missing values default to empty, zero or false.
         */
        fun fromVideo(video: PlaybackInfo): PlayerVideoData {
            // position, progress, status url, episodes and watched map to position, duration,
            // source, subtitles and the watchlist flag; playerConfig is copied as is, so
            // playbackType can be null here.
            return PlayerVideoData(
                videoId = video.title ?: "",
                franchiseId = video.subtitle ?: "",
                franchiseName = video.description ?: "",
                seasonName = video.imageUrl ?: "",
                videoName = video.thumbnailUrl ?: "",
                isEpisodeVideo = video.available ?: false,
                contentType = video.videoUrl ?: "",
                playbackType = video.playerConfig,
                position = video.position ?: 0L,
                duration = video.progress ?: 0.0,
                videoSource = VideoSource(video.status?.url),
                subtitlesTrack = video.episodes?.map { Subtitle(it.src, it.srclang, it.label) } ?: emptyList(),
                isWatchlisted = video.watched ?: false
            )

        }

        /**
         * The write order is the parcel format: Parcel.fromParcel reads the same sequence, so
         * adding, removing or reordering a write needs the matching change there.
         */
        fun writeVideoToParcel(video: PlayerVideoData, out: Parcel, flags: Int) {
            out.writeString(video.videoId)
            out.writeString(video.franchiseId)
            out.writeString(video.franchiseName)
            out.writeString(video.seasonName)
            out.writeString(video.videoName)
            // Booleans are written as ints, 1 for true and 0 for false; the reader treats only 1
            // as true.
            out.writeInt(if (video.isEpisodeVideo) 1 else 0)
            out.writeString(video.contentType)
            // Only the enum name is written; a null playbackType writes a null string, which the
            // reader turns into PLAY.
            out.writeString(video.playbackType?.name)
            out.writeLong(video.position)
            out.writeDouble(video.duration)
            // writeList tags each element with its type, so the reader must supply a class loader
            // that can load Subtitle.
            out.writeList(video.subtitlesTrack)
            // Written without the class name header, so it can be read back through VideoSource.CREATOR
            video.videoSource.writeToParcel(out, flags)
            out.writeInt(if (video.isWatchlisted) 1 else 0)
        }

        fun Parcel.fromParcel(): PlayerVideoData {
            val video = PlayerVideoData(
                videoId = readString() ?: "",
                franchiseId = readString() ?: "",
                franchiseName = readString() ?: "",
                seasonName = readString() ?: "",
                videoName = readString() ?: "",
                isEpisodeVideo = readInt() == 1,
                contentType = readString() ?: "",
                playbackType = PlaybackType.valueOf(readString() ?: "PLAY")
            )
            // Reading continues after the constructor call in write order: position, duration,
            // subtitles, source, then the watchlist flag.
            video.position = readLong()
            video.duration = readDouble()
            val subtitles = mutableListOf<Subtitle>()
            readList(subtitles, Subtitle::class.java.classLoader)
            video.subtitlesTrack = subtitles
            video.videoSource = VideoSource.CREATOR.createFromParcel(this)
            video.isWatchlisted = readInt() == 1

            return video
        }

        class VideoDataCreator : Parcelable.Creator<PlayerVideoData> {
            override fun createFromParcel(parcel: Parcel): PlayerVideoData {
                return parcel.fromParcel()
            }

            /**
             * Parcelable.Creator requires this for arrays; every slot starts as null.
             */
            override fun newArray(size: Int): Array<PlayerVideoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
