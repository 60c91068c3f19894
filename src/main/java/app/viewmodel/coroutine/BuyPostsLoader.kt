/*
 * Collects paged buy posts for one filter. For each distinct emission, it stores the data as
 * pending results, sets the loading flag and sends a UI event.
 */
package app.viewmodel.coroutine

import app.event.FailedUpdate
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class BuyPostsLoader(
    private val viewModel: SearchViewModel,
    private val filterBody: BuyPostListFilterBody
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cache the paged results in the calling scope
        val flow = viewModel.searchUseCases.buyRepository.api.getBuyPosts(filterBody).cachedIn(scope)
        // flowOn moves only the source and distinctUntilChanged to Dispatchers.Default. catch
        // handles upstream failures but not ones thrown in the collector below.
        flow
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
            .catch { SearchErrorHandlerLambda(0).handleError(viewModel, it) }
            .collectLatest {
                // collectLatest cancels this block when newer paging data arrives, so a send still
                // pending can be dropped.
                viewModel.pendingResultsState.value = it
                viewModel.loadingState.value = true
                viewModel.uiEvents.send(FailedUpdate("Success"))
            }
    }
}
