/*
 * Deletes comment id with token through the comment API, running the request flow on the IO
 * dispatcher and letting RetryOnIoError(18) decide whether a failed request is collected again.
 */
package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import app.retry.RetryOnIoError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class DeleteBuyCommentCoroutine(
    private val viewModel:BuyViewModel,
    private val token:String,
    private val id:Int, private val pageNumber:Int
) {

    suspend fun run(){
        // In mode 0, Success data goes to errorEvents tagged with pageNumber, Loading is dropped,
        // and any other result becomes a FailedMessage.
        viewModel.repository.commentRepository.api.postDeleteBuyComment(token,id)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(18))
            .collect(
                BuyFlowCollector(
                    mode = 0,
                        index = pageNumber,
                        delegate = viewModel
                )
            )

    }
}
