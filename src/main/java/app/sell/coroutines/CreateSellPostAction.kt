/*
 * Starts the create-sell-post request and collects its emissions. The request flow runs on the IO
 * dispatcher, is re-collected when RetryOnIoError allows, and passes each emission to a
 * SellResultCollector built from the view model.
 */
package app.sell.coroutines

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class CreateSellPostAction(
    private val model: SellViewModel,
    private val token: String,
    private val body: CreateSellPostBody
) {
    suspend operator fun invoke() {
        // Because collectLatest is used, a new emission cancels the collector block still running
        // for the previous one.
        model.repository.createSellPostUseCase.api.postCreateSellPost(token, body)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(12))
            .collectLatest { SellResultCollector(model)(it) }
    }
}
