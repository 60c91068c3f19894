/*
 * Sends a create-comment request whose upstream runs on the IO dispatcher, retries it through
 * RetryOnIoError(16), and hands each emitted value to BuyEventCollector(viewModel, 1).
 */
package app.buy.collectors

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

suspend inline fun createCommentTask(
    viewModel: BuyViewModel,
    token: String,
    createCommentBody: CreateCommentBody
) {
    // The retry predicate and collector run in the caller's context, since flowOn shifts only the
    // request above it.
    viewModel.repository.commentApi.api.postCreateBuyComment(
        token,
        createCommentBody
    ).flowOn(Dispatchers.IO)
        .retryWhen(RetryOnIoError(16))
        .collect(BuyEventCollector(viewModel, 1))
}
