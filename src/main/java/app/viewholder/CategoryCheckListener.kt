package app.viewholder

import android.widget.CompoundButton
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** Reports a category row's check change to the holder's delegate. */
class CategoryCheckListener(
    private val holder: CategoryViewHolder,
    private val item: CategoryVO,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        holder.delegate.onCategoryItemSelect(item, isChecked)
    }
}
