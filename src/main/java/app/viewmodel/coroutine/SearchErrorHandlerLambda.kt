package app.viewmodel.coroutine

import app.event.FailedUpdate
import app.paging.BuyPostItem
import app.paging.EmptyCommentItem
import app.paging.HomeScreenArgs
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update

/**
 * kind chooses the target: 0 resets pending results and reports on uiEvents; any other value
 * resets results and reports on searchEvents.
 */
class SearchErrorHandlerLambda(
    private val kind: Int
) {
    suspend fun handleError(
        viewModel: SearchViewModel,
        error: Throwable,
    ) {
        if (kind == 0) {
            // State is cleared before the event is sent, so event handlers see empty results.
            viewModel.pendingResultsState.update {
                BuyPostItem(
                    headerData = flowOf(EmptyCommentItem()),
                    content = BuyPostItem.DEFAULT_CONTENT,
                    trigger = BuyPostItem.DEFAULT_TRIGGER
                )
            }
            // A null message arrives as the text "null".
            viewModel.uiEvents.send(FailedUpdate(error.message.toString()))
        } else {
            viewModel.resultsState.update {
                BuyPostItem(
                    headerData = flowOf(EmptyCommentItem()),
                    content = BuyPostItem.DEFAULT_CONTENT,
                    trigger = BuyPostItem.DEFAULT_TRIGGER
                )
            }
            viewModel.searchEvents.send(FailedUpdate(error.message.toString()))
        }
    }

    // Cancels the replaced value's job and hands on the new one
    suspend fun swap(
        old: HomeScreenArgs,
        new: HomeScreenArgs
    ): HomeScreenArgs {
        // If old and new share one session, the returned value's job is cancelled too.
        old.session.job.cancel()
        return new
    }
}
