/*
 * Submits an edit of buy post id, with token and the CreateBuyPostBody, through the post API,
 * running the request on the IO dispatcher while retryWhen with RetryOnIoError(20) governs
 * re-collection after errors.
 */
package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import app.retry.RetryOnIoError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class EditBuyPostCoroutine(
    private val viewModel:BuyViewModel,
    private val token:String,
    private val id:Int,
    private val body:CreateBuyPostBody
) {

    /**
     * Suspends until the request flow completes, or throws once the retry predicate declines a
     * failure.
     */
    suspend fun run(){

        viewModel.repository.postRepository.api.postEditBuyPost(token,id,body)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(20))
            .collect(
                BuyEventCollector(
                    viewModel,
                    4
                )
            )

    }
}
