/*
 * Binds a FranchiseStripeItem to a single action button. It picks one of four localized labels
 * from the item's resume and partiallyWatched flags. The play labels are filled with one-based
 * season and episode numbers.
 */
package app.tv.franchise

import android.view.View
import android.widget.Button
import app.list.CardItem
import app.list.CardViewHolder
import app.util.asString
import com.torvenor.androidtv.R

class TelveRixViewHolder(view: View) : CardViewHolder(view) {
    private val actionButton: Button = view.findViewById(R.id.action_button)

    override fun bindItemContent(stripeItem: CardItem) {
        // Any other card item type fails this cast with a ClassCastException.
        val item = stripeItem as FranchiseStripeItem
        // Indices are zero-based, so seasonIndex 1 and episodeIndex 4 give "2" and "5". These
        // numbers appear only in the non-resume labels, since init sets both indices to -1 in
        // resume mode.
        val season = (item.seasonIndex + 1).toString()
        val episode = (item.episodeIndex + 1).toString()
        val context = actionButton.context
        actionButton.text = if (item.resume) {
            if (item.partiallyWatched) {
                // Each label is looked up by its translation key, with the bundled default text
                // passed alongside.
                item.localization.translate(
                        R.string.franchise_detail_button_resume_text_key.asString(context),
                        R.string.franchise_detail_button_resume_text_default.asString(context)
                )
            } else {
                item.localization.translate(
                        R.string.franchise_detail_button_button_watch_now_text_key.asString(context),
                        R.string.franchise_detail_button_button_watch_now_text_default.asString(
                                context
                        )
                )
            }
        } else {
            // A text with fewer than two "#" takes only the replacements it has room for, and any
            // "#" beyond the second stays unchanged.
            val text = if (item.partiallyWatched) {
                item.localization.translate(
                        R.string.login_franchise_detail_page_button_play_button_resume_text_key.asString(
                                context
                        ),
                        R.string.login_franchise_detail_page_button_play_button_resume_text_default.asString(context)
                )
            } else {
                item.localization.translate(
                        R.string.login_franchise_detail_page_button_play_button_play_text_key.asString(
                                context
                        ),
                        R.string.login_franchise_detail_page_button_play_button_play_text_default.asString(context)
                )
            }
            // The first "#" takes the season number, the second one the episode number
            text.replaceFirst("#", season).replaceFirst("#", episode)
        }
    }
}
