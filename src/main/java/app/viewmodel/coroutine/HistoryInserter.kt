/*
 * Wraps one suspend call that inserts the given search history entry through the view model's
 * history insert repository.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel

class HistoryInserter(
    private val viewModel: SearchViewModel,
    private val history: SearchHistoryVO
) {
    suspend operator fun invoke() {
        viewModel.searchUseCases.historyInsertRepository.api.insertHistory(history)
    }
}
