/*
 * Waits three seconds, then requests the post count for postId with the given token through the
 * buy API repository, and retries on the IO dispatcher in the same way as PostContactCountLoader
 * but with process code 4.
 */
package app.sell.coroutines

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class PostCountLoader(
    val postId: Int,
    private val viewModel: SellViewModel,
    private val token: String,
) {
    suspend operator fun invoke() {

        // The fixed 3000 ms delay suspends the caller's coroutine, so if that coroutine is
        // cancelled during the wait, the request is never sent.
        kotlinx.coroutines.delay(3000L)
        val response = viewModel.repository
            .buyApiRepository.api.postSellPostCount(token = token, sellId = postId)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError())

        response.collect(BuyDetailClickListener(viewModel, processCodeNumber = 4))
    }
}
