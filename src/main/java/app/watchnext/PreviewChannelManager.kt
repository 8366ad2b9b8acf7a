/*
 * Publishes playback progress to the Android TV Watch Next row and keeps one preview channel
 * registered for the app. Callers pass a Franchise and a CurrentVideo to reportProgress or
 * publishEpisode. Both first delete the Watch Next rows tied to the franchise id, then insert
 * either a resume row or, once the credits are reached, a next-episode row. The channel id and
 * per-franchise "sessions" live in one private SharedPreferences file managed by
 * ChannelPreferences, and reportProgress writes a resume row only when a session exists. An
 * in-memory enabled flag, seeded from FeatureFlags and cleared if channel creation fails, gates
 * clearPreviewPrograms, ensureChannel, reportProgress and publishEpisode.
 */
package app.watchnext

import android.annotation.SuppressLint
import timber.log.Timber
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.net.ParseException
import android.net.Uri
import android.os.Build

import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram

import com.torvenor.androidtv.R
import com.ixnevel.torvenor.ui.MainActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.model.FeatureFilm

import app.util.FeatureFlags
import app.image.ImageUrlBuilder

import java.util.concurrent.TimeUnit

@SuppressLint("RestrictedApi")
object PreviewChannelManager {

    // region Utils

    private val PROJECTION_ID = arrayOf(
        "_id",
        "internal_provider_id"
    )

    /**
     * clearPreviewPrograms reads only column 0 of this projection, so "_id" must stay first.
     */
    private val PROJECTION_FULL = arrayOf(
        "_id",
        "internal_provider_id",
        "browsable",
        "title"
    )

    // endregion

    // region Manage service

    private var enabled: Boolean = !FeatureFlags.isWatchNextDisabled()

    /**
     * Returns the current flag, which can turn false at runtime after ensureChannel fails, not
     * just the initial feature flag.
     */
    fun isEnabled() = enabled

    // endregion

    // region Watch next programs

    @JvmStatic
    fun clearPreviewPrograms(context: Context) {
        // Does nothing when disabled, so the preferences stay untouched as well.
        if (!enabled) return
        Timber.d("clearPreviewPrograms")
        // Deletes each Watch Next row the provider returns to this app's query, one at a time,
        // through removeProgram.
        runCatching {
            context.contentResolver.query(
                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                PROJECTION_FULL,
                null,
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    removeProgram(context, id)
                }
            }
        }.onFailure {
            // A missing provider (IllegalArgumentException) or disk I/O failure is only logged,
            // and the preferences are still cleared below; any other error is rethrown and skips
            // the clear.
            when (it) {
                is IllegalArgumentException,
                is SQLiteDiskIOException -> {
                    Timber.w("PreviewPrograms provider is not found! %s", it.message)
                }
                else -> throw it
            }
        }
        // Wipes the whole preferences file, including the stored channel id and every session, so
        // the next createChannel inserts a fresh channel.
        ChannelPreferences.clear2(context)
    }

    @JvmStatic
    fun ensureChannel(context: Context) {
        if (!enabled) return
        // Any exception while creating the channel disables the manager for the rest of the
        // process, because enabled is never set back to true.
        runCatching {
            createChannel(context)
        }.onFailure {
            Timber.e(it)
            enabled = false
        }
    }

    /**
     * The channel's app link opens MainActivity through an intent URI built from the application
     * context.
     */
    private fun buildPreviewChannel(inputId: String, context: Context): Channel {
        val appContext = context.applicationContext
        val intent = Intent(appContext, MainActivity::class.java)
        return Channel.Builder()
            .setType(TvContractCompat.Channels.TYPE_PREVIEW)
            .setInputId(inputId)
            .setDisplayName(context.getString(R.string.app_name))
            .setAppLinkText(context.getString(R.string.watch_next))
            .setAppLinkIntentUri(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
            .build()
    }

    /**
     * The season and episode numbers shown are the zero-based indices plus one, so seasonIndex 0
     * and episodeIndex 2 display as season 1, episode 3.
     */
    private fun buildProgramBuilder(
        franchise: Franchise,
        episode: Franchise.Episode?,
        currentVideo: CurrentVideo
    ): WatchNextProgram.Builder {
        val builder = WatchNextProgram.Builder().apply {
            setTitle(franchise.title)
            // Series episodes carry the episode details, anything else is set as a movie
            if (franchise.isSeries && episode != null) {
                setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
                    .setEpisodeTitle(episode.title)
                    .setDescription(episode.description)
                    .setPosterArtUri(episode.posterArtUri)
                    .setSeasonNumber(currentVideo.seasonIndex + 1)
                    .setEpisodeNumber(currentVideo.episodeIndex + 1)
                    .setIntentUri(buildEpisodeUri(franchise, episode))
            } else {
                setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
                    .setDescription(franchise.description)
                    .setPosterArtUri(franchise.posterArtUri)
                    .setIntentUri(buildMovieUri(franchise))
            }
            // Uses the franchise's own engagement time when present, otherwise the current clock.
            setLastEngagementTimeUtcMillis(
                franchise.lastEngagementTime ?: System.currentTimeMillis()
            )
                .setInternalProviderId(franchise.id)
                .setContentId(franchise.id)
                .setLive(false)
        }
        // Progress is attached only when both values are positive, so a zero or unknown duration
        // produces a row without a progress bar; the values are narrowed to Int as the builder
        // requires.
        if (currentVideo.position > 0L && currentVideo.duration > 0L) {
            builder.setLastPlaybackPositionMillis(currentVideo.position.toInt())
                .setDurationMillis(currentVideo.duration.toInt())
        }
        return builder
    }

    // region Ensure channel logic

    private fun createChannel(context: Context): Long {
        // Reuses a stored channel id; -1 means none has been saved yet.
        val channelId = ChannelPreferences.getLastChannelId(context)
        if (channelId != -1L)
            return channelId

        val channel = buildPreviewChannel(inputId = getInputId(context), context = context)
        val channelUri =
            context.contentResolver
                .insert(
                    TvContractCompat.Channels.CONTENT_URI,
                    channel.toContentValues()
                )

        // Returns -2 without saving anything when the insert yields no URI, so a later call tries
        // the insert again.
        if (channelUri == null || channelUri == Uri.EMPTY) {
            return -2
        }
        val id: Long = ContentUris.parseId(channelUri)
        ChannelPreferences.saveChannelId(context, id)

        Timber.d("channelId = %s", id)
        // Asks the system to make the new channel visible; this request is only made on Android O
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TvContractCompat.requestChannelBrowsable(context, id)
        }
        return id
    }

    private fun getInputId(context: Context): String = TvContractCompat.buildInputId(
        ComponentName(
            context,
            MainActivity::class.java.name
        )
    )

    // endregion

    // region Building uri and program

    private fun buildNextEpisodeProgram(
        franchise: Franchise,
        nextEpisode: Franchise.Episode
    ): WatchNextProgram.Builder {
        // Marks the row as WATCH_NEXT_TYPE_NEXT and stamps it with the current time, unlike the
        // resume row built by buildProgramBuilder.
        return WatchNextProgram.Builder()
            .setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
            .setTitle(franchise.title)
            .setEpisodeTitle(nextEpisode.title)
            .setDescription(nextEpisode.description)
            .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT)
            .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            .setIntentUri(buildEpisodeUri(franchise, nextEpisode))
            .setInternalProviderId(franchise.id)
            .setContentId(franchise.id)
            .setLive(false)
            .setPosterArtUri(nextEpisode.posterArtUri)
            .setEpisodeNumber(nextEpisode.episodeIndex + 1)
            .setSeasonNumber(nextEpisode.seasonIndex + 1)
    }

    private fun buildEpisodeUri(
        asset: Franchise,
        episode: Franchise.Episode
    ): Uri {
        return Uri.parse("streamapp://action-play").buildUpon()
            .appendPath("series-${asset.id}")
            .appendPath("episode-${episode.id}")
            .build()
    }

    private fun buildMovieUri(
        asset: Franchise
    ): Uri {
        return Uri.parse("streamapp://action-play").buildUpon()
            .appendPath("movie-${asset.id}")
            .build()
    }


    // endregion

    // region Episode processing

    fun updateWatchNext(
        context: Context,
        franchise: Franchise,
        video: CurrentVideo
    ) {
        // Any failure here is printed and swallowed, so callers never see provider errors from
        // this path.
        runCatching {
            processWatchNext(context, franchise) {
                // Creates and stores a session the first time the video passes the resume
                // threshold; an existing session is kept even if the threshold is no longer met.
                val session = ChannelPreferences.getSession(context, franchise.id).let {
                    if (video.shouldPromptResume() && it == null) {
                        FranchiseSession(id = franchise.id).also { newSession ->
                            ChannelPreferences.saveSession(context, newSession.id)
                        }
                    } else it
                }
                when {
                    // Credits take priority over the session check; if neither branch applies, the
                    // franchise's old rows have already been removed and nothing replaces them.
                    video.isCreditsReached -> {
                        insertNextEpisode(context, franchise, video)
                    }
                    session != null -> {
                        insertWatchNext(context, franchise, video)
                    }
                    else -> Unit
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun insertWatchNext(
        context: Context,
        franchise: Franchise,
        video: CurrentVideo
    ) {
        // A missing season or episode index gives a null episode, which makes buildProgramBuilder
        // write a movie-type row.
        val episode = franchise.seasonEpisodes[video.seasonIndex]?.getOrNull(video.episodeIndex)
        val resumeProgramBuilder = buildProgramBuilder(franchise, episode, video)
        val resumeProgram = resumeProgramBuilder.build()
        context.contentResolver.insert(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            resumeProgram.toContentValues()
        )
    }

    private fun insertNextEpisode(
        context: Context,
        franchise: Franchise,
        video: CurrentVideo
    ) {
        // Repeats the credits check so the method is a no-op if called before the credits.
        if (!video.isCreditsReached)
            return
        var programBuilder: WatchNextProgram.Builder? = null
        if (franchise.isSeries) {
            // For seasonIndex 0 and episodeIndex 2 in a three-episode season, index 3 is missing,
            // so the first episode of season index 1 is tried next.
            var nextEpisode =
                franchise.seasonEpisodes[video.seasonIndex]?.getOrNull(video.episodeIndex + 1)
            if (nextEpisode == null) {
                // if no new episodes, take first episode of next season
                nextEpisode =
                    franchise.seasonEpisodes[video.seasonIndex + 1]?.getOrNull(0)
            }
            if (nextEpisode != null) {
                programBuilder = buildNextEpisodeProgram(franchise, nextEpisode)
            }
        }
        // No next episode (a movie or the last episode) ends the session, so later progress
        // reports stop writing resume rows until the threshold is passed again.
        if (programBuilder == null) {
            ChannelPreferences.removeSession(context, franchise.id)
        } else {
            val program = programBuilder.build()
            context.contentResolver.insert(
                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                program.toContentValues()
            )
        }
    }

    /**
     * Reads every row first, then deletes the ones whose internalProviderId equals the franchise
     * id, so the block always runs after the old rows are gone and at most the block's inserts
     * remain.
     */
    private fun processWatchNext(
        context: Context,
        franchise: Franchise,
        block: (Cursor) -> Unit
    ) {
        context.contentResolver.query(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            PROJECTION_ID,
            null,
            null,
            null
        )?.use { cursor ->
            val programs = buildList<WatchNextProgram> {
                while (cursor.moveToNext()) {
                    // Extract WatchNextProgram.
                    val program = WatchNextProgram.fromCursor(cursor) ?: continue
                    add(program)
                }
            }.filter {
                it.internalProviderId == franchise.id
            }
            programs.forEach {
                removeProgram(context, it.id)
            }
            // The block receives the already-consumed cursor; the callers in this object ignore it
            // and insert through the resolver instead.
            block.invoke(cursor)
        }
    }

    fun removeProgram(context: Context, id: Long): Boolean {
        // Returns true only if the provider reports at least one deleted row; SQLiteException is
        // logged and reported as false, while other exceptions propagate.
        return try {
            val deleteRows =
                context.contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(id), null, null)
            if (deleteRows > 0) {
                true
            } else {
                Timber.d("Failed to remove program - %s", id)
                false
            }
        } catch (e: SQLiteException) {
            Timber.e(e, "Failed to remove program - %s", id)
            false
        }
    }

    // endregion

    // region Public api
    fun Franchise.Companion.toFranchise(featureFilm: FeatureFilm): Franchise {
        return Franchise(
            id = featureFilm.id,
            title = featureFilm.title,
            description = featureFilm.description,
            posterArtUri = try {
                // A null poster URL gives a null art URI; a ParseException is printed and also
                // yields null.
                featureFilm.posterUrl?.let { Uri.parse(ImageUrlBuilder.buildUrl(it, null, null)) }
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            },
            seasonEpisodes = featureFilm.seasons.mapIndexed { seasonIndex, season ->
                seasonIndex to season.episodes.mapIndexed { episodeIndex, episode ->
                    Franchise.Episode(
                        id = episode.id,
                        title = episode.title,
                        description = episode.description.orEmpty(),
                        posterArtUri = try {
                            // A missing episode image is passed on as an empty string, and a null
                            // result from the builder leaves the art URI null.
                            ImageUrlBuilder.buildUrl(episode.image.orEmpty(), null, null)
                                ?.let { Uri.parse(it) }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        },
                        episodeIndex = episodeIndex,
                        seasonIndex = seasonIndex
                    )
                }
            }.toMap()
        )
    }

    fun reportProgress(
        context: Context,
        recentlyWatched: Franchise,
        currentVideo: CurrentVideo
    ) {
        // Skips all Watch Next work when disabled; otherwise it delegates to updateWatchNext.
        if (!enabled)
            return
        updateWatchNext(context, recentlyWatched, currentVideo)
    }


    fun publishEpisode(
        context: Context,
        franchise: Franchise,
        seriesTitle: String?,
        episodeTitle: String,
        episodeDescription: String,
        episodeImage: Uri?,
        duration: Long,
        currentPosition: Long
    ) {
        if (!enabled)
            return
        // Builds a one-off episode at season 0, episode 0, so the row shows season 1, episode 1;
        // its id is the series title when given, else the franchise id.
        val episode = Franchise.Episode(
            id = seriesTitle ?: franchise.id,
            title = episodeTitle,
            description = episodeDescription,
            posterArtUri = episodeImage,
            episodeIndex = 0,
            seasonIndex = 0
        )
        val currentVideo = CurrentVideo(
            id = seriesTitle ?: franchise.id,
            episodeIndex = 0,
            seasonIndex = 0,
            duration = duration,
            position = currentPosition,
            isMovie = franchise.isMovie
        )
        // Nothing is published once the position is within the last two minutes, so the
        // franchise's existing rows are left in place.
        if (currentVideo.isCreditsReached)
            return
        val resumeProgramBuilder = buildProgramBuilder(
            franchise,
            episode,
            currentVideo
        )
        // The program is built before the query, then inserted only after the franchise's old rows
        // are deleted.
        processWatchNext(context, franchise) {
            context.contentResolver.insert(
                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                resumeProgramBuilder.build().toContentValues()
            )
        }
    }

    // endregion

    // region Models

    data class Franchise(
        val id: String,
        val title: String,
        val description: String,
        val posterArtUri: Uri?,
        val seasonEpisodes: Map<Int, List<Episode>>,
        val lastEngagementTime: Long? = null,
        val isMovie: Boolean = seasonEpisodes.size == 1 && seasonEpisodes[0]?.size == 1
    ) {
        val isSeries get() = !isMovie

        companion object {}

        data class Episode(
            val id: String,
            val title: String,
            val description: String,
            val posterArtUri: Uri?,
            val episodeIndex: Int,
            val seasonIndex: Int
        )
    }

    data class CurrentVideo(
        val id: String,
        val seasonIndex: Int,
        val episodeIndex: Int,
        val duration: Long,
        val position: Long,
        val isMovie: Boolean,
        val creditsTime: Long = duration - TimeUnit.MINUTES.toMillis(2),
    ) {

        fun shouldPromptResume(): Boolean {
            // A zero duration gives 0 percent instead of dividing by zero.
            val percentRate = if (duration > 0) (position / duration.toDouble()) * 100.0 else 0.0
            val greaterThan3Percent = percentRate > 3 || position > TimeUnit.MINUTES.toMillis(2)
            val greaterThan3Min = position > TimeUnit.MINUTES.toMillis(2)
            // A movie qualifies past 3 percent or past two minutes, so 4 minutes of a 100-minute
            // movie counts; anything else needs more than two minutes, so 90 seconds does not.
            return (isMovie && greaterThan3Percent) || greaterThan3Min
        }

        /**
         * Position 3,500,000 of a 3,600,000 ms video is past 3,480,000, so the credits count as
         * reached.
         */
        val isCreditsReached: Boolean get() = position >= creditsTime
    }

    data class FranchiseSession(
        val id: String
    )

    /**
     * All keys share one private file, and the channel id and sessions are both stored there,
     * which is why clear2 resets both.
     */
    object ChannelPreferences {

        private fun sessionKey(id: String) =
            "KEY_FRANCHISE_SESSION_$id"

        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                "KEY_CHANNEL_PREFERENCES_TITLE", Context.MODE_PRIVATE
            )
        }

        /**
         * -1 is the "no channel yet" value that createChannel checks for.
         */
        fun getLastChannelId(context: Context): Long {
            return getPreferences(context).getLong("KEY_ID", -1L)
        }

        fun clear2(context: Context) {
            getPreferences(context).edit().clear().apply()
        }

        fun saveChannelId(context: Context, channelId: Long) {
            getPreferences(context).edit().putLong("KEY_ID", channelId).apply()
        }

        fun getSession(
            context: Context,
            franchiseId: String,
            gson: Gson = Gson()
        ): FranchiseSession? {
            val key = sessionKey(franchiseId)
            // An entry that Gson cannot parse is removed and reported as no session.
            return getPreferences(context).getString(key, null)?.let {
                runCatching {
                    gson.fromJson(it, FranchiseSession::class.java)
                }.onFailure {
                    removeSession(context, franchiseId)
                }.getOrNull()
            }
        }

        fun removeSession(
            context: Context,
            franchiseId: String
        ) {
            val key = sessionKey(franchiseId)
            // Uses commit, so the removal is written synchronously before the method returns.
            getPreferences(context).edit().remove(key).commit()
        }

        fun saveSession(
            context: Context,
            franchiseId: String
        ) {
            val key = sessionKey(franchiseId)
            val gson = GsonBuilder().create()
            // Keeps an existing session if one parses, otherwise creates one for the id, and then
            // writes it back as JSON with commit.
            val session = getSession(context, franchiseId, gson) ?: FranchiseSession(franchiseId)

            getPreferences(context).edit().putString(key, gson.toJson(session)).commit()
        }
    }

    // endregion
}
