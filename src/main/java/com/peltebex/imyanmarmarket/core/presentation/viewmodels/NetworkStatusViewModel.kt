/*
 * Keeps connectivity state for the UI: networkStatus starts at Connected while isConnected starts
 * false, and one-off events go out through the read-only events view. Observation is launched once
 * from init in viewModelScope and ends when the view model is cleared.
 */
package com.peltebex.imyanmarmarket.core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.coroutine.ObserveNetworkStatusLambda
import app.core.connectivity.ConnectivityWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import uistate.NetworkState

class NetworkStatusViewModel(val networkUseCase: ConnectivityWrapper) : ViewModel() {
    val networkStatus = MutableStateFlow<NetworkState>(NetworkState.Connected)
    val isConnected = MutableStateFlow(false)
    val mutableEvents = MutableSharedFlow<NetworkStatusContract.Event>()

    val events: SharedFlow<NetworkStatusContract.Event> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            ObserveNetworkStatusLambda(this@NetworkStatusViewModel)()
        }
    }

}
