/*
 * Resets one of the SearchViewModel's paged result states to empty and reports the error message
 * as a FailedUpdate event. The kind given at construction chooses which state and which channel
 * are used.
 */
package app.viewmodel.coroutine

import app.event.FailedUpdate
import androidx.paging.PagingData as BuyPostItem
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.update

class SearchErrorHandlerLambda(
    private val kind: Int
) {
    suspend fun handleError(
        viewModel: SearchViewModel,
        error: Throwable,
    ) {
        // Kind 0 targets pendingResultsState and uiEvents; any other value, such as 1 or -1,
        // targets resultsState and searchEvents.
        if (kind == 0) {
            viewModel.pendingResultsState.update {
                BuyPostItem.empty()
            }
            // A null message arrives as an empty text.
            viewModel.uiEvents.send(FailedUpdate(error.message.orEmpty()))
        } else {
            viewModel.resultsState.update {
                BuyPostItem.empty()
            }
            viewModel.searchEvents.send(FailedUpdate(error.message.orEmpty()))
        }
    }

}
