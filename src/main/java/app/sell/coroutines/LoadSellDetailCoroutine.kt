/*
 * Loads one sell post's detail for a post id and token and maps each resource emission onto the
 * view model's imageState. The state is reset first. The API flow then runs on Dispatchers.IO, and
 * RetryOnIoError(9) decides the retries. Success, Loading and every other resource each write a
 * different SellPostDetailState.
 */
package app.sell.coroutines

import androidx.lifecycle.viewModelScope
import app.form.SellPostDetailState
import app.resource.UiLoading as Loading
import app.resource.UiSuccess as Success
import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update

/**
 * Coroutine for loading sell post detail.
 */
class LoadSellDetailCoroutine(
    private val postId: Int,
    private val viewModel: SellViewModel,
    private val token: String
) {
    suspend operator fun invoke() {
        // Reset the detail state before loading
        viewModel.viewModelScope.async {
            viewModel.imageState.update { SellPostDetailState() }
        }.await()

        viewModel.repository.sellPostDetail.api.getSellPostDetail(postId, token)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(9))
            .collectLatest { resource ->
                when(resource) {
                    is Success -> {
                        // Only a Success emission carries data; the other branches pass null.
                        viewModel.imageState.update { SellPostDetailState(resource.data, false, false) }
                        // The flag is only set to true here, so a later Loading or error emission
                        // leaves it on.
                        viewModel.isPromotionEnabled.update { true }
                    }
                    is Loading -> {
                        viewModel.imageState.update { SellPostDetailState(null, true, false) }
                    }
                    else -> {
                        viewModel.imageState.update { SellPostDetailState(null, false, true) }
                    }
                }
            }
    }
}
