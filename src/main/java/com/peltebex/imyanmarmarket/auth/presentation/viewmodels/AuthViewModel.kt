/*
 * Holds the authentication screens' state as public MutableStateFlow fields and their one-off
 * results as Channel fields, and turns each incoming action into a coroutine that runs a handler.
 * Each launch method starts work in viewModelScope on Dispatchers.IO, builds a handler from the
 * action plus this view model, and invokes it, so the handler can reach every public flow, channel
 * and use-case field here. Launched work is cancelled when the view model is cleared. Calls are
 * not serialized: two actions launched back to back can run at the same time on IO threads.
 */
package com.peltebex.imyanmarmarket.auth.presentation.viewmodels

import app.auth.usecases.AuthUseCases
import state.AuthUiState
import state.EmailUiState
import state.LoadingUiState
import state.LoginUiState
import state.OtpUiState
import state.ResetPasswordUiState
import state.StatusUiState
import auth.AuthAction
import app.signup.SignupEvent as TokenEvent
import app.auth.flow.LoginStateHandler
import app.auth.flow.RegisterStateHandler
import app.auth.flow.ResetPasswordHandler
import app.auth.flow.VerifyCodeHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserSessionProvider
import app.connectivity.NetworkStateProvider
import app.auth.AuthSessionProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.form.FormEvent
import app.auth.NewPasswordFormEvent
import app.auth.events.AuthResult
import app.auth.events.ForgotPasswordEvent
import app.auth.events.LoginEvent
import app.auth.events.PasswordResetEvent
import app.auth.events.RegisterUiState

class AuthViewModel(
    /* ViewModel for authentication and actions */
    val authRepository: AuthUseCases,
    val appEntryUseCases: UserSessionProvider,
    val appTokenUseCases: NetworkStateProvider,
    val userIdUseCases: AuthSessionProvider,
) : ViewModel() {

    val registerState = MutableStateFlow(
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
     * Channel() with no capacity is a rendezvous channel: a send suspends until a collector
     * receives, so each event is delivered once and is not replayed to a collector that subscribes
     * later.
     */
    val registerEvents = Channel<RegisterUiState>()


    val verifyState = MutableStateFlow(StatusUiState())

    val loginState = MutableStateFlow(
        LoginUiState(
            "",
            null,
            "",
            null,
            true,
        )
    )

    val loginEvents = Channel<LoginEvent>()

    val resetState = MutableStateFlow(StatusUiState())

    val resetFormState = MutableStateFlow(EmailUiState("", null))

    val resetEvents = Channel<ForgotPasswordEvent>()

    val profileState = MutableStateFlow(LoadingUiState())

    val passwordState = MutableStateFlow(OtpUiState(null, null))

    val passwordEvents = Channel<AuthResult>()

    val loadState = MutableStateFlow(LoadingUiState())

    val changeState =
        MutableStateFlow(ResetPasswordUiState("", null, "", null))

    val changeEvents = Channel<PasswordResetEvent>()

    val sessionState = MutableStateFlow(LoadingUiState())


    /*
        The dedicated functions to handle the state
     */
    fun launchEntryAction(action: AuthAction) {
        // Dispatchers.IO keeps the handler off the main thread; a MutableStateFlow can be updated
        // from here without switching back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            // The trailing () invokes the handler, so each handler class needs an operator invoke;
            // a new handler is built for every action and is not kept.
            LoginStateHandler(
                action,
                this@AuthViewModel
            )()
        }
    }

    fun launchTokenAction(action: TokenEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            RegisterStateHandler(
                action,
                this@AuthViewModel
            )()
        }
    }

    fun launchUserIdAction(action: NewPasswordFormEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            ResetPasswordHandler(
                action,
                this@AuthViewModel
            )()
        }
    }

    fun launchCredentialAction(action: FormEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            VerifyCodeHandler(
                action,
                this@AuthViewModel
            )()
        }
    }
}
