package app.search

import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import state.CategoryUiState

class SearchCategoryLoader(
    private val fragment: SearchFragment
) : suspend (CategoryUiState) -> Unit {

    override suspend fun invoke(value: CategoryUiState) {
        // The argument is unused; categories come from the current categoryState, and null yields an
        // empty list.
        fragment.mainViewModel.value.categoryState.value.apply {
            fragment.categories =
                data?.let { it.toMutableList() } ?: ArrayList()
        }
    }
}
