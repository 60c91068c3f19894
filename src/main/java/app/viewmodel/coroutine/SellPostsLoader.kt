/*
 * Works like the buy loader but for sell posts. Each distinct paged emission goes to resultsState,
 * then the loading flag is set and a dismiss event is sent on searchEvents.
 */
package app.viewmodel.coroutine

import app.event.DismissEvent
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class SellPostsLoader(
    private val viewModel: SearchViewModel,
    private val filterBody: SellPostListFilterBody
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cache the paged results in the calling scope
        val flow = viewModel.searchUseCases.sellRepository.api.getSellPosts(filterBody).cachedIn(scope)
        // Here the upstream runs on Dispatchers.IO, and upstream errors go to the handler built
        // with 1 instead of 0.
        flow
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .catch { SearchErrorHandlerLambda(1).handleError(viewModel, it) }
            .collectLatest {
                // collectLatest may cancel this block during the send if newer paging data
                // arrives.
                viewModel.resultsState.value = it
                viewModel.loadingState.value = true
                viewModel.searchEvents.send(DismissEvent())
            }
    }
}
