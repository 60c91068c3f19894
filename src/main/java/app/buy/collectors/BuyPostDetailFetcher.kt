/*
 * Loads one buy post's detail in two steps: prepareBuyPostDetail runs and is awaited first, then
 * the detail request flow runs its upstream on the IO dispatcher and is retried through
 * RetryOnIoError(15).
 */
package app.buy.collectors

import androidx.lifecycle.viewModelScope
import app.retry.RetryOnIoError
import loaders.buyDetailLoader
import loaders.prepareBuyPostDetail
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

suspend fun buyPostDetailFetcher(viewModel: BuyViewModel, postId: Int, token: String) {
    // Finish the preparatory work before the detail request starts
    viewModel.viewModelScope.async {
        prepareBuyPostDetail(viewModel)
    }.await()

    val fetchBuyPostDetail = viewModel.repository.detailApi.api.getBuyPostDetail(postId, token)

    fetchBuyPostDetail.flowOn(Dispatchers.IO)
        .retryWhen(RetryOnIoError(15))
        .collectLatest {
            buyDetailLoader(viewModel, it)
        }
}
