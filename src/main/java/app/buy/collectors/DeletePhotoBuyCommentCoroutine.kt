/*
 * Deletes photo comment id with token through the photo comment API, with the request flow running
 * on the IO dispatcher and retries allowed as RetryOnIoError(19) decides.
 */
package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import app.retry.RetryOnIoError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class DeletePhotoBuyCommentCoroutine(
    private val id:Int,
    private val viewModel:BuyViewModel,
    private val token:String
) {

    suspend fun run(){
        // Each emitted value is handed to a BuyEventCollector built with the view model and 3.
        viewModel.repository.photoCommentRepository.api.postDeletePhotoBuyComment(token,id)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(19))
            .collect(
                BuyEventCollector(
                    viewModel,
                    3
                )
            )

    }
}
