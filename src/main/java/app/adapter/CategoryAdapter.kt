package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.ListAdapter
import app.listener.CategoryItemListener
import app.viewholder.CategoryCheckListener
import app.viewholder.CategoryViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

class CategoryAdapter(
    private val language: String?,
    private val delegate: CategoryItemListener,
) : ListAdapter<CategoryVO, CategoryViewHolder>(diffCallback) {
    /**
     * Shows the Burmese name when the holder's language is "my", the English one otherwise,
     * clears the check listener, restores the checked state, then installs a fresh
     * [CategoryCheckListener] for this holder and item.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item: CategoryVO? = getItem(position)
        // A null item returns early, so the row keeps whatever it showed when it was last bound.
        if (item == null) return
        val chip: AppCompatCheckBox = holder.binding.chip as AppCompatCheckBox
        // The holder's language is the adapter's language, which onCreateViewHolder passes in.
        chip.text = if (holder.language == "my") item.nameMm else item.nameEn
        // The old listener is cleared first so that setting isChecked on a recycled chip does not
        // fire the listener of the item it showed before.
        chip.setOnCheckedChangeListener(null)
        chip.isChecked = item.isChecked
        // A new listener for every bind ties check changes to this item rather than to an earlier
        // one.
        chip.setOnCheckedChangeListener(CategoryCheckListener(holder, item))
    }

    /**
     * Inflates the category chip row and wraps it in a [CategoryViewHolder] with the adapter's
     * language and delegate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.category_chip_item, parent, false)
        return CategoryViewHolder(view, language, delegate)
    }

    companion object {
        /** Items match by id; contents match by equality of the whole item. */
        val diffCallback = LambdaDiffCallback<CategoryVO>(
            ItemEqualityFn.categoryIdEquals,
            ItemEqualityFn.categoryEquals,
        )
    }
}
