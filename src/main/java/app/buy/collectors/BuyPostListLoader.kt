package app.buy.collectors

import app.flows.withScope
import app.main.flows.PostListRetryLambda
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

suspend fun CoroutineScope.buyPostListLoader(viewModel: BuyViewModel, filterBody: BuyPostListFilterBody) {

    // flowOn keeps the request on IO, including retried attempts.
    val result = viewModel.repository.listApi.service.getBuyPosts(filterBody)
        .withScope(this)
        .flowOn(Dispatchers.IO)
        .retryWhen(
            PostListRetryLambda(filterBody, viewModel, null, 2)
        )

    // collectLatest cancels a debouncer still in its 300 ms delay, so an item replaced within that
    // time sends no event.
    result.collectLatest {
        buyPostFilterDebouncer(viewModel, filterBody, item = it)
    }
}
