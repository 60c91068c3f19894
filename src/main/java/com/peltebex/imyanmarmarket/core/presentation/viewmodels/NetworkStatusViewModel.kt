package com.peltebex.imyanmarmarket.core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.coroutine.ObserveNetworkStatusLambda
import connectivity.ConnectivityWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import uistate.NetworkState

class NetworkStatusViewModel(val networkUseCase: ConnectivityWrapper) : ViewModel() {
    private val networkStatus = MutableStateFlow<NetworkState>(NetworkState.Connected)
    private val isConnected = MutableStateFlow(false)
    /**
     * No replay and no buffer: an event emitted while nothing collects events is dropped, not held
     * for later collectors.
     */
    private val mutableEvents = MutableSharedFlow<NetworkStatusContract.Event>()

    val events: SharedFlow<NetworkStatusContract.Event> = mutableEvents.asSharedFlow()

    init {
        // Observation starts when the ViewModel is built and is cancelled with viewModelScope when
        // it is cleared.
        viewModelScope.launch {
            ObserveNetworkStatusLambda(
                            connectivityWrapper = networkUseCase,
                            networkStatus = networkStatus,
                            mutableEvents = mutableEvents,
                            isConnected = isConnected
                          )
        }
    }

}
