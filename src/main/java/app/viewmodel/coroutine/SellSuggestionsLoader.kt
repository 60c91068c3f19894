/*
 * Streams sell suggestions for an optional query and category on Dispatchers.IO into
 * selectedFilter, so collectors of that state see the latest list.
 */
package app.viewmodel.coroutine

import app.resource.Loading
import app.resource.Success
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class SellSuggestionsLoader(
    private val viewModel: SearchViewModel,
    private val categoryId: Int?,
    private val query: String?
) {
    suspend operator fun invoke() {
        viewModel.searchUseCases.sellSuggestRepository.api
            .getSellSuggestList(query, categoryId)
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .collectLatest {
                // Loading, any other non-success result, and a Success carrying null data all
                // yield an empty list rather than keeping the previous suggestions.
                when (it) {
                    is Loading -> viewModel.selectedFilter.value = emptyList()
                    is Success -> viewModel.selectedFilter.value = it.data ?: emptyList()
                    else -> viewModel.selectedFilter.value = emptyList()
                }
            }
    }
}
