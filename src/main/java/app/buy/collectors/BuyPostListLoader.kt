/*
 * Streams the paged buy post list for one filter and hands each emitted page to
 * buyPostFilterDebouncer, retrying failed loads as shouldRetryPosts decides.
 */
package app.buy.collectors

import androidx.paging.cachedIn
import app.main.flows.shouldRetryPosts
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

suspend fun CoroutineScope.buyPostListLoader(viewModel: BuyViewModel, filterBody: BuyPostListFilterBody) {

    val result = viewModel.repository.listApi.api.getBuyPosts(filterBody)
        .cachedIn(this)
        .flowOn(Dispatchers.IO)
        .retryWhen { cause, attempt -> viewModel.shouldRetryPosts(filterBody, cause, attempt) }

    // Because collectLatest cancels the previous block, a page that arrives within the debouncer's
    // 300 ms delay stops the pending send, and only the last page's event goes out.
    result.collectLatest {
        buyPostFilterDebouncer(viewModel, filterBody, item = it)
    }
}
