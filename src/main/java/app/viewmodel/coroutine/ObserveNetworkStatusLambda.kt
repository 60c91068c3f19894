/*
 * Maps the network use case's offline and connected events to NetworkState values and mirrors each
 * one into the NetworkStatusViewModel. For each state, it sets networkStatus and the derived
 * isConnected flag, then emits a matching toast event. invoke suspends until the source flow
 * completes, so it needs its own coroutine.
 */
package app.viewmodel.coroutine

import app.event.ShowToast
import app.network.ConnectedEvent
import app.network.OfflineEvent
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import uistate.NetworkState

class ObserveNetworkStatusLambda(
    private val viewModel: NetworkStatusViewModel
) {
    suspend operator fun invoke() {
        viewModel.networkUseCase.networkStatus
            .map { event ->
                when (event) {
                    // This when is used as a value, so it must be exhaustive; any new event
                    // subtype needs a branch here.
                    OfflineEvent -> NetworkState.Offline
                    ConnectedEvent -> NetworkState.Connected
                }
            }
            .flowOn(Dispatchers.Main)
            .collect { networkState ->
                viewModel.run {
                    networkStatus.value = networkState
                    // For example, Offline sets isConnected to false, so the two fields always
                    // agree.
                    isConnected.value = networkState == NetworkState.Connected

                    when (networkState) {
                        NetworkState.Connected -> {
                            mutableEvents.emit(ShowToast(message = "Internet connection restored"))
                        }
                        NetworkState.Offline -> {
                            mutableEvents.emit(ShowToast(message = "You are currently offline"))
                        }
                    }
                }
            }
    }
}
