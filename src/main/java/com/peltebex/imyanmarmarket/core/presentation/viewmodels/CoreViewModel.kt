package com.peltebex.imyanmarmarket.core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserSessionProvider
import app.connectivity.NetworkStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.usecase.CoreUseCases
import app.auth.AuthSessionProvider
import app.viewmodel.coroutine.ClearAppTokenLambda
import app.viewmodel.coroutine.ClearUserIdLambda
import app.viewmodel.coroutine.SaveLocalizationLambda

class CoreViewModel(
    val appEntryUseCases: UserSessionProvider,
    val appLocalizationUseCases: CoreUseCases,
    val appTokenUseCases: NetworkStateProvider,
    val userIdUseCases: AuthSessionProvider,
) : ViewModel() {

    val selectedTab = MutableStateFlow("my")
    val isLoading = MutableStateFlow(false)
    val userId = MutableStateFlow(0)
    val accessToken = MutableStateFlow("")
    val appEntry = MutableStateFlow(false)
    // The decompiled helpers name the access token searchText and the user id itemCount
    // (SetStringFlowLambda, SetIntFlowLambda).
    val searchText get() = accessToken
    val itemCount get() = userId
    /**
     * Each call starts another collector in viewModelScope, so repeated calls run side by side
     * until the ViewModel is cleared.
     */
    fun collectUserId() {
        userIdUseCases.readUserIdUseCase.repository.readUserId().onEach {
           // Every value emitted by readUserId() replaces userId, so it always holds the latest
           // one.
           userId.value = it
        }.launchIn(viewModelScope)
    }

    // account area: the session and language writes of logout, delete account and the language screen
    suspend fun deleteUserId() = ClearUserIdLambda(this)()

    suspend fun deleteAppToken() = ClearAppTokenLambda(this)()

    suspend fun saveLocalization(code: String) = SaveLocalizationLambda(this, code)()
}
