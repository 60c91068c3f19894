/*
 * Updates comment id with token and the UpdateCommentBody through the update-comment API; the
 * request runs on the IO dispatcher while collection stays in the caller's context.
 */
package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.UpdateCommentBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import app.retry.RetryOnIoError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class UpdateBuyCommentCoroutine(
    private val viewModel:BuyViewModel,
    private val token:String,
    private val id:Int,
    private val body:UpdateCommentBody
) {

    suspend fun run(){

        // retryWhen with RetryOnIoError(21) decides whether a failed request is collected again;
        // values reach a BuyEventCollector built with 5.
        viewModel.repository.updateCommentRepository.api.postUpdateBuyComment(token,id,body)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(21))
            .collect(
                BuyEventCollector(
                    viewModel,
                    5
                )
            )

    }
}
