/*
 * Sends a create-buy-post request whose upstream runs on the IO dispatcher, retries it through
 * RetryOnIoError(17), and hands each emitted value to BuyEventCollector(viewModel, 2).
 */
package app.buy.collectors

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

suspend inline fun createBuyPostTask(
    viewModel: BuyViewModel,
    token: String,
    createBuyPostBody: CreateBuyPostBody
) {
    // flowOn moves only the request upstream to IO; the retry check and collector run in the
    // caller's context.
    viewModel.repository.createPostApi.api.postCreateBuyPost(
        token,
        createBuyPostBody
    ).flowOn(Dispatchers.IO)
        .retryWhen(RetryOnIoError(17))
        .collect(BuyEventCollector(viewModel, 2))
}
