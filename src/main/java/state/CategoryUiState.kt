package state

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** The category list with its loading flag and error message. */
data class CategoryUiState(val data: List<CategoryVO>?, val isLoading: Boolean, val errorMsg: String?)
