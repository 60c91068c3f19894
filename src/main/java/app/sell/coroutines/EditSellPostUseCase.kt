/*
 * Sends an edited sell post for sellId and collects its result. The flow runs upstream on the IO
 * dispatcher, retries under RetryOnIoError, and passes every emission to SellPostResultHandler,
 * which updates the view model's state and events.
 */
package app.sell.coroutines

import android.util.Log
import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class EditSellPostUseCase(
    private val viewModel: SellViewModel,
    private val token: String,
    private val sellId: Int,
    private val body: CreateSellPostBody
) {
    suspend operator fun invoke() {
        // Logs the photos being submitted under the "reOrderDebug" tag before the request starts.
        Log.d("reOrderDebug", "EditSellPostUseCase: editSellPostBody = ${body.photos}")

        // The handler can be passed directly to collectLatest because it implements the suspend
        // function type.
        viewModel.repository.editSellPostUseCase.api.postEditSellPost(token, sellId, body)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(13))
            .collectLatest(SellPostResultHandler(viewModel))
    }
}
