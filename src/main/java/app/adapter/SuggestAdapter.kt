package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.MenuActionClickListener
import app.search.SuggestViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

/**
 * Lists search suggestions; clicks on a row are handled through the [SearchFragment] given to
 * each view holder.
 */
class SuggestAdapter(private val delegate: SearchFragment) :
    ListAdapter<SuggestVO, SuggestViewHolder>(diffCallback) {

    /**
     * Shows the suggestion's description (empty when missing) and sets a click listener on the
     * row for this holder and item.
     */
    override fun onBindViewHolder(holder: SuggestViewHolder, position: Int) {
        val item: SuggestVO? = getItem(position)
        // A null item is skipped, so a recycled row keeps the text and click listener of its last
        // bound suggestion.
        if (item != null) {
            // A missing description becomes empty text so a recycled row does not keep the
            // previous suggestion's text.
            holder.binding.description.text = item.description ?: ""
            // The listener is replaced on every bind so clicks go to this item, not to the one the
            // view held before.
            holder.itemView.setOnClickListener(
                MenuActionClickListener(12, holder, item),
            )
        }
    }

    /**
     * Inflates the suggestion row and wraps it in a [SuggestViewHolder] with the fragment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.suggest_item_row, parent, false)
        return SuggestViewHolder(view, delegate)
    }

    companion object {
        /** Items match by id; contents match by equality of the whole item. */
        val diffCallback = LambdaDiffCallback<SuggestVO>(
            ItemEqualityFn.suggestIdEquals,
            ItemEqualityFn.suggestEquals,
        )
    }
}
