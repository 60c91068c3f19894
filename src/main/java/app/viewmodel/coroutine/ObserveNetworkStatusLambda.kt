package app.viewmodel.coroutine

import app.buy.ui.FlowEventCollector
import app.flow.FilteringFlow
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ObserveNetworkStatusLambda(
    private val viewModel: NetworkStatusViewModel
) {
    /**
     * flowOn moves only upstream work onto Main, while collecting stays in the caller's context.
     * This suspends until the status flow completes.
     */
    suspend operator fun invoke() {
        FilteringFlow(viewModel.networkUseCase.networkStatus, 6)
            .flowOn(Dispatchers.Main)
            .collect(FlowEventCollector(viewModel, 5))
    }
}
