/*
 * Wraps one suspending call that deletes the search history table through the SearchViewModel's
 * search history API.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel

class DeleteHistoryLambda(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.searchUseCases.searchHistoryUseCases.api.deleteHistoryTable()
    }
}
