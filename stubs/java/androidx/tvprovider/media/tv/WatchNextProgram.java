/*
 * Stand-in for androidx.tvprovider, which no registry serves here: a small working replacement,
 * with only the members the app calls, on Android's own TvContract.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.WatchNextPrograms;
import android.net.Uri;

/** A program of the TV launcher's Watch Next row. */
public final class WatchNextProgram {
    private static final long INVALID_ID = -1;

    private final ContentValues values;

    private WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        Long id = values.getAsLong(WatchNextPrograms._ID);
        return id == null ? INVALID_ID : id;
    }

    public String getInternalProviderId() {
        return values.getAsString(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID);
    }

    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove(WatchNextPrograms._ID);
        return copy;
    }

    /** The program of the cursor's current row, from the columns the cursor holds. */
    public static WatchNextProgram fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);
            if (cursor.isNull(index)) {
                continue;
            }
            if (WatchNextPrograms._ID.equals(column)) {
                values.put(column, cursor.getLong(index));
            } else {
                // Every column except _ID is stored as its string form, so a numeric column such
                // as the watch-next type comes back as text. Columns outside the Watch Next schema
                // are copied as well. androidx instead reads only the columns it knows, each with
                // its own type.
                values.put(column, cursor.getString(index));
            }
        }
        return new WatchNextProgram(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(int type) {
            values.put(WatchNextPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setWatchNextType(int type) {
            values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(WatchNextPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setEpisodeTitle(String title) {
            values.put(WatchNextPrograms.COLUMN_EPISODE_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri uri) {
            values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setSeasonNumber(int number) {
            values.put(WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER, String.valueOf(number));
            return this;
        }

        public Builder setEpisodeNumber(int number) {
            values.put(WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, String.valueOf(number));
            return this;
        }

        public Builder setIntentUri(Uri uri) {
            values.put(WatchNextPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String id) {
            values.put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        public Builder setContentId(String id) {
            values.put(WatchNextPrograms.COLUMN_CONTENT_ID, id);
            return this;
        }

        public Builder setLive(boolean live) {
            values.put(WatchNextPrograms.COLUMN_LIVE, live ? 1 : 0);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long time) {
            values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int position) {
            values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position);
            return this;
        }

        public Builder setDurationMillis(int duration) {
            values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, duration);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(values));
        }
    }
}
