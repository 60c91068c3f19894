package app.auth.flow

import events.ForgotPasswordFailure
import events.ForgotPasswordSuccess
import events.LoginFailure
import events.LoginSuccess
import events.NewPasswordFailure
import events.NewPasswordSuccess
import events.OtpFailure
import events.OtpSuccess
import app.auth.events.RegisterFailure
import app.auth.events.RegisterLoading
import app.auth.events.RegisterSuccess

import androidx.lifecycle.viewModelScope

import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.domain.model.NewPasswordVO
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import resource.Loading
import resource.Resource
import resource.Success

/**
 * Pushes auth request results into the view model's state and event channels.
 * [mode] selects the form: 0 login, 1 register, 2 password, 3 email, anything else code.
 */
class AuthFlowCollector(
    private val viewModel: AuthViewModel,
    private val mode: Int
) : FlowCollector<Resource<*>> {

    /**
     * Modes 0 and 1 go to handleResult, while 2, 3 and any other value are handled here. The casts
     * check only the Resource type, not its type argument.
     */
    override suspend fun emit(value: Resource<*>) {
        when (mode) {
            0, 1 -> handleResult(value as Resource<LoginVO>)
            2 -> {
                val result = value as Resource<NewPasswordVO>
                when (result) {
                    is Loading -> viewModel.sessionState.update {
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        viewModel.sessionState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        // The event is sent after the state update, so a receiver reacting to it
                        // already sees the new data.
                        viewModel.newPasswordEvents.send(NewPasswordSuccess(result.data?.message))
                    }
                    else -> {
                        viewModel.sessionState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.passwordState.update {
                            // Only the first message for a field is shown. A missing key yields
                            // null, which clears that field's earlier error.
                            it.copy(password = result.error?.errors?.get("password")?.get(0))
                        }
                        viewModel.newPasswordEvents.send(NewPasswordFailure)
                    }
                }
            }
            // Mode 3 writes to profileState and the forgot-password channels, using "email" as the
            // field key.
            3 -> {
                val result = value as Resource<NewPasswordVO>
                when (result) {
                    is Loading -> viewModel.profileState.update {
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        viewModel.profileState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.forgotPasswordEvents.send(ForgotPasswordSuccess(result.data?.message))
                    }
                    else -> {
                        viewModel.profileState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.forgotPasswordState.update {
                            it.copy(email = result.error?.errors?.get("email")?.get(0))
                        }
                        viewModel.forgotPasswordEvents.send(ForgotPasswordFailure)
                    }
                }
            }
            else -> {
                val result = value as Resource<NewPasswordVO>
                when (result) {
                    is Loading -> viewModel.loadState.update {
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        viewModel.loadState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.otpEvents.send(OtpSuccess(result.data?.message))
                    }
                    else -> {
                        viewModel.loadState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.otpState.update {
                            it.copy(code = result.error?.errors?.get("code")?.get(0))
                        }
                        viewModel.otpEvents.send(OtpFailure)
                    }
                }
            }
        }
    }

    private suspend fun handleResult(result: Resource<LoginVO>) {
        when (mode) {
            0 -> {
                when (result) {
                    is Loading -> viewModel.resetState.update {
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        // The user record is saved in a separate coroutine that is not awaited, so
                        // it may still be running when LoginSuccess is sent.
                        result.data?.user?.let { user ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                SaveUserVOAction(viewModel, user)
                            }
                        }
                        // The id and token saves run one after another and both finish before the
                        // state update and the success event.
                        withContext(Dispatchers.IO) { SaveLoggedInUserId(result, viewModel) }
                        withContext(Dispatchers.IO) { SaveSessionToken(result, viewModel) }
                        viewModel.resetState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.loginEvents.send(LoginSuccess)
                    }
                    else -> {
                        viewModel.resetState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.loginState.update {
                            it.copy(
                                email = result.error?.errors?.get("email_phone")?.get(0),
                                password = result.error?.errors?.get("password")?.get(0)
                            )
                        }
                        viewModel.loginEvents.send(LoginFailure)
                    }
                }
            }
            else -> {
                when (result) {
                    is Loading -> {
                        viewModel.verifyState.update {
                            it.copy(data = null, isLoading = true, error = null)
                        }
                        // Unlike login, registration also sends an event on Loading.
                        viewModel.registerEvents.send(RegisterLoading)
                    }
                    is Success -> {
                        result.data?.user?.let { user ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                SaveUserVOAction(viewModel, user)
                            }
                        }
                        // As with login, the id and token are saved before RegisterSuccess is
                        // sent.
                        withContext(Dispatchers.IO) { SaveUserIdAction(result, viewModel) }
                        withContext(Dispatchers.IO) { SaveAppTokenAction(result, viewModel) }
                        viewModel.verifyState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.registerEvents.send(RegisterSuccess)
                    }
                    else -> {
                        viewModel.verifyState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.registerState.update {
                            it.copy(
                                name = result.error?.errors?.get("name")?.get(0),
                                phone = result.error?.errors?.get("phone")?.get(0),
                                email = result.error?.errors?.get("email")?.get(0),
                                password = result.error?.errors?.get("password")?.get(0),
                                termsCondition = result.error?.errors?.get("term_condition")?.get(0),
                            )
                        }
                        viewModel.registerEvents.send(RegisterFailure)
                    }
                }
            }
        }
    }
}
