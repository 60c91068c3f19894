package categorystate

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** The sell form's category list (LoadCategoriesCoroutine's result). */
data class CategoryState(val data: List<CategoryVO>? = null)
