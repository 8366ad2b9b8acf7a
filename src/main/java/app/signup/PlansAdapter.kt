/*
 * Lists StoreProducts in a RecyclerView, building each row in code as a bare focusable text view
 * that spans the width, so focus can land on each plan.
 */
package app.signup

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import billing.iap.StoreProduct

/**
 * The subscribe grid: one focusable row per plan, its title and price. Focusing a row reports it
 * through onFocus; choosing it, through onClick.
 */
class PlansAdapter(
    private val items: List<StoreProduct>,
    private val onClick: (StoreProduct) -> Unit,
    private val onFocus: (StoreProduct) -> Unit
) : RecyclerView.Adapter<PlansAdapter.PlanHolder>() {

    class PlanHolder(val text: AppCompatTextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlanHolder(
        AppCompatTextView(parent.context).apply {
            isFocusable = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val item = items[position]
        // An empty price shows the title alone; otherwise title and price are joined by two
        // spaces, for example "Monthly  4.99".
        holder.text.text = if (item.priceValue.isEmpty()) item.title else "${item.title}  ${item.priceValue}"
        // Both listeners are set again on every bind, so a recycled row reports its current item,
        // and losing focus reports nothing.
        holder.text.setOnClickListener { onClick(item) }
        holder.text.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus(item) }
    }

    override fun getItemCount() = items.size
}
