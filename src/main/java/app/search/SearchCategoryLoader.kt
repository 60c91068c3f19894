package app.search

import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import state.UploadState

class SearchCategoryLoader(
    private val fragment: SearchFragment
) : suspend (UploadState) -> Unit {

    override suspend fun invoke(value: UploadState) {
        // The argument is unused; categories come from the current uploadState, and null yields an
        // empty list.
        fragment.mainViewModel.value._uploadState.value.apply {
            fragment.categories =
                categories?.let { it.toMutableList() } ?: ArrayList()
        }
    }
}
