/*
 * Loads paged sell posts for a filter body, publishes each PagingData to formState and then
 * signals the UI after a short pause. As a CoroutineScope extension, it can pass the caller's
 * scope to cachedIn, which keeps the paging cache within that scope. shouldRetryPosts decides the
 * retries from the filter, the cause and the attempt.
 */
package app.sell.coroutines

import androidx.paging.cachedIn
import app.main.flows.shouldRetryPosts
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update

/**
 * Coroutine for loading sell posts.
 */
class LoadSellPostsCoroutine(
    private val filterBody: SellPostListFilterBody,
    private val viewModel: SellViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        viewModel.repository.sellPosts.api.getSellPosts(filterBody)
            .cachedIn(this)
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> viewModel.shouldRetryPosts(filterBody, cause, attempt) }
            .collectLatest { pagingData ->
                if (filterBody.sorting != "time") {
                    viewModel.formState.update { pagingData }
                    viewModel.isLoading.update { true }
                    // collectLatest cancels this block when newer PagingData arrives, so the send
                    // after the 300 ms delay happens only if nothing newer came in meanwhile.
                    delay(300)
                    viewModel.resultChannel.send(false)
                } else {
                    viewModel.formState.update { pagingData }
                    viewModel.isRefreshing.update { true }
                    delay(300)
                    viewModel.errorChannel.send(false)
                }
            }
    }
}
