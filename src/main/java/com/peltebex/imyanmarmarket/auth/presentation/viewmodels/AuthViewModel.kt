package com.peltebex.imyanmarmarket.auth.presentation.viewmodels

import usecases.AuthUseCases
import state.AuthUiState
import state.EmailUiState
import state.LoadingUiState
import state.LoginUiState
import state.OtpUiState
import state.ResetPasswordUiState
import state.StatusUiState
import auth.AuthAction
import event.TokenEvent
import app.auth.flow.LoginStateHandler
import app.auth.flow.RegisterStateHandler
import app.auth.flow.ResetPasswordHandler
import app.auth.flow.VerifyCodeHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import entry.UserSessionProvider
import token.NetworkStateProvider
import userid.AuthSessionProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import form.FormEvent

/**
 * Holds one state flow per auth screen plus event channels; each launch function hands an action
 * and this ViewModel to a handler.
 */
class AuthViewModel(
    /* ViewModel for authentication and actions */
    val authRepository: AuthUseCases?,
    val appEntryUseCases: UserSessionProvider,
    val appTokenUseCases: NetworkStateProvider,
    val userIdUseCases: AuthSessionProvider,
) : ViewModel() {

    /**
     * Starts with six empty strings, each followed by null.
     */
    private val registerState = MutableStateFlow(
        AuthUiState(
            "",
            null,
            "",
            null,
            "",
            null,
            "",
            null,
            "",
            null,
            "",
            null
        )
    )

    /**
     * Like the other event channels, this is a rendezvous channel: a send suspends until a
     * collector receives it, so events are not buffered.
     */
    private val registerEvents = Channel<Any>()


    private val verifyState = MutableStateFlow(StatusUiState())

    /**
     * Starts with empty fields and the final flag set to true.
     */
    private val loginState = MutableStateFlow(
        LoginUiState(
            "",
            null,
            "",
            null,
            true,
        )
    )

    private val loginEvents = Channel<Any>()

    private val resetState = MutableStateFlow(StatusUiState())

    private val resetFormState = MutableStateFlow(EmailUiState("", null))

    private val resetEvents = Channel<Any>()

    private val profileState = MutableStateFlow(LoadingUiState())

    private val passwordState = MutableStateFlow(OtpUiState(null, null))

    private val passwordEvents = Channel<Any>()

    private val loadState = MutableStateFlow(LoadingUiState())

    private val changeState =
        MutableStateFlow(ResetPasswordUiState("", null, "", null))

    private val changeEvents = Channel<Any>()

    private val sessionState = MutableStateFlow(LoadingUiState())


    /*
        The dedicated functions to handle the state
     */
    fun launchEntryAction(action: AuthAction) {
        // Runs on the IO dispatcher and is cancelled with viewModelScope; separate calls run
        // concurrently in no guaranteed order.
        viewModelScope.launch(Dispatchers.IO) {
            LoginStateHandler(
                action,
                this@AuthViewModel
            )
        }
    }

    fun launchTokenAction(action: TokenEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            RegisterStateHandler(
                action,
                this@AuthViewModel
            )
        }
    }

    fun launchUserIdAction(action: com.bumptech.glide.c_2) {
        viewModelScope.launch(Dispatchers.IO) {
            ResetPasswordHandler(
                action,
                this@AuthViewModel
            )
        }
    }

    fun launchCredentialAction(action: FormEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            VerifyCodeHandler(
                action,
                this@AuthViewModel
            )
        }
    }
}
