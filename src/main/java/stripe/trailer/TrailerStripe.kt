/*
 * Builds the franchise screen's trailer button as a list card. The item carries the film and the
 * texts, its presenter inflates the action-stripe layout, and its holder sets the button's label
 * in the current language.
 */
package stripe.trailer

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.list.CardItem
import app.list.CardViewHolder
import app.list.ViewHolderFactory
import app.model.FeatureFilm
import app.util.asString
import app.util.inflate
import com.torvenor.androidtv.R
import localization.Localization

/** The franchise screen's "watch trailer" button; choosing it plays the film's first trailer. */
class TrailerStripe(val film: FeatureFilm, val localization: Localization) : CardItem(TrailerPresenter()) {
    /**
     * A fixed resource id, the same for every TrailerStripe.
     */
    override val id: Int = R.id.franchise_stripe_watch_trailer
}

class TrailerPresenter : ViewHolderFactory() {
    override fun createHolder(parent: ViewGroup): CardViewHolder = TrailerViewHolder(R.layout.v_action_stripe.inflate(parent.context))
}

class TrailerViewHolder(view: View) : CardViewHolder(view) {
    private val actionButton: Button = view.findViewById(R.id.action_button)

    override fun bindItemContent(item: CardItem) {
        val context = actionButton.context
        // The cast holds only when this holder is bound to a TrailerStripe; both the lookup key
        // and the fallback text come from string resources.
        actionButton.text = (item as TrailerStripe).localization.getString(
            R.string.franchise_detail_page_button_watch_trailer_key.asString(context),
            R.string.franchise_detail_page_button_watch_trailer_default.asString(context)
        )
    }
}
