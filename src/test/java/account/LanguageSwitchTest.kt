/*
 * Starts StandInServer, loads the localisation track through the settings view model, then
 * switches language and checks the language list, a menu label and the stored preference. The
 * local label() helper waits until items are set and drains the main looper before reading. It
 * must be called after the first load and after each language change, so that the value it reads
 * belongs to the current language.
 */
package account

import android.os.Looper
import com.ixnevel.torvenor.ui.settings.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.idleWhile

/** Choosing the second language on the languages page relabels the settings menu. */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitchTest {
    @Test
    fun theMenuLabelsFollowTheChosenLanguage() {
        StandInServer.start()
        val settings = SettingsViewModel()
        settings.dataLoader.loadTrack()
        fun label(): String? {
            // idleWhile keeps waiting while items is null; the looper idle that follows delivers
            // any updates still posted.
            idleWhile { settings.items.value == null }
            shadowOf(Looper.getMainLooper()).idle()
            return settings.items.value?.getString("settings_page_my_account", "My account")
        }
        // label() is called only for its wait; the assertion reads the language codes from the
        // loaded items.
        assertEquals(listOf("en", "es"), label().let { settings.items.value!!.languageNames.map { it.code } })
        settings.dataLoader.changeLanguage("es")
        assertEquals("Mi cuenta", label())
        // The language choice is also written to the settings' preferredLanguage, not only used
        // for the labels.
        assertEquals("es", settings.settings.preferredLanguage)
    }
}
