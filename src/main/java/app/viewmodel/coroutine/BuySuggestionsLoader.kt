/*
 * Streams buy suggestions for an optional query and category into the view model's
 * selectedItemState, and clears that state while loading or on any non-success result.
 */
package app.viewmodel.coroutine

import app.resource.Loading
import app.resource.Success
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class BuySuggestionsLoader(
    private val viewModel: SearchViewModel,
    private val categoryId: Int?,
    private val query: String?
) {
    suspend operator fun invoke() {
        viewModel.searchUseCases.buySuggestRepository.api
            .getBuySuggestList(query, categoryId)
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .collectLatest {
                // Every branch writes a list, so the state is never null. A Success with null data
                // also becomes an empty list.
                when (it) {
                    is Loading -> viewModel.selectedItemState.value = emptyList()
                    is Success -> viewModel.selectedItemState.value = it.data ?: emptyList()
                    else -> viewModel.selectedItemState.value = emptyList()
                }
            }
    }
}
