/*
 * Sends one contact-count request for sellPostId through the sell repository's API flow, runs that
 * request upstream on the IO dispatcher, and collects it again whenever RetryOnIoError allows a
 * retry.
 */
package app.sell.coroutines

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class PostContactCountLoader(
    private val viewModel: SellViewModel,
    private val sellPostId: Int

) {
    suspend operator fun invoke() {

        val response = viewModel.repository
            .sellRepository.api
            .postSellPostContactCount(sellId = sellPostId)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError())

        // Each emitted value goes to a BuyDetailClickListener built with process code 3, and
        // collect suspends invoke until the flow completes or fails.
        response.collect(BuyDetailClickListener(viewModel, processCodeNumber = 3))
    }
}
