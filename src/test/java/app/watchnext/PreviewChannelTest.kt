/*
 * Calls PreviewChannelManager.ensureChannel on the application and checks, through Robolectric's
 * record of content-resolver inserts, that exactly one channel row is written with the app_name
 * string as its display_name, and that ChannelPreferences then holds the channel id 1.
 */
package app.watchnext

import androidx.tvprovider.media.tv.TvContractCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewChannelTest {

    @Test
    fun theApplicationCreatesThePreviewChannelOnceAndKeepsItsId() {
        val context = RuntimeEnvironment.getApplication()
        PreviewChannelManager.ensureChannel(context)
        // Filtering on the Channels URI keeps any other inserts on the resolver out of the count.
        val channelInserts = shadowOf(context.contentResolver).insertStatements.filter { it.uri == TvContractCompat.Channels.CONTENT_URI }
        assertEquals(1, channelInserts.size)
        assertEquals(context.getString(com.torvenor.androidtv.R.string.app_name), channelInserts[0].contentValues.getAsString("display_name"))
        assertEquals(1L, PreviewChannelManager.ChannelPreferences.getLastChannelId(context))
    }
}
