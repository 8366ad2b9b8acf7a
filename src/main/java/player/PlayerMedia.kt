/*
 * Groups the player's video source and caption tracks as Parcelable types. Each writes its fields
 * to a Parcel in a fixed order, and its CREATOR reads them back in that same order.
 */
package player

import android.os.Parcel
import android.os.Parcelable

/** What the player plays: the video's source and its caption tracks. */
object PlayerMedia {
    class VideoSource(
        val url: String? = null,
        val isWidevine: Boolean = false,
        val isPlayReady: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            // Booleans travel as ints, 1 for true and 0 for false; createFromParcel treats only 1
            // as true.
            out.writeInt(if (isWidevine) 1 else 0)
            out.writeInt(if (isPlayReady) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VideoSource> {
                // Reads url, then the Widevine flag, then the PlayReady flag, matching
                // writeToParcel; changing either side's order alone would swap the values.
                override fun createFromParcel(parcel: Parcel) =
                    VideoSource(parcel.readString(), parcel.readInt() == 1, parcel.readInt() == 1)

                override fun newArray(size: Int) = arrayOfNulls<VideoSource>(size)
            }
        }
    }

    class Subtitle(val url: String? = null, val language: String? = null, val label: String? = null) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Written as url, language, label; the creator reads them back by position in that
            // order.
            out.writeString(url)
            out.writeString(language)
            out.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Subtitle> {
                override fun createFromParcel(parcel: Parcel) =
                    Subtitle(parcel.readString(), parcel.readString(), parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Subtitle>(size)
            }
        }
    }
}
