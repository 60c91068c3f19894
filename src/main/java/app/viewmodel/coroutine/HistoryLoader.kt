/*
 * Loads all stored search history on Dispatchers.IO and publishes it to the view model's
 * errorState. That state holds an empty list while loading or when no success data exists.
 */
package app.viewmodel.coroutine

import app.resource.Loading
import app.resource.Success
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class HistoryLoader(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.searchUseCases.historyRepository.api
            .getAllHistoryList()
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .collectLatest {
                // Loading and unknown results reset the list, so stale history disappears until
                // the next Success arrives.
                when (it) {
                    is Loading -> viewModel.errorState.value = emptyList()
                    is Success -> viewModel.errorState.value = it.data ?: emptyList()
                    else -> viewModel.errorState.value = emptyList()
                }
            }
    }
}
