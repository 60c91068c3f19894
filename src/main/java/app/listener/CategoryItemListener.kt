package app.listener

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** Receives category taps and check changes from category lists. */
interface CategoryItemListener {
    fun onCategoryClick(category: CategoryVO)
    fun onCategoryItemSelect(category: CategoryVO, isChecked: Boolean)
}
