package app.listener

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** Receives a category row's tap and, in lists with check boxes, its selection. */
interface CategoryItemListener {
    fun onCategoryClick(category: CategoryVO)

    fun onCategoryItemSelect(category: CategoryVO, isChecked: Boolean)
}
