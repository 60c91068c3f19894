/*
 * Turns each Resource emitted by an auth request flow into view model state updates and one-shot
 * events, picking the targets by the mode given at construction. Modes 0 and 1 go through
 * handleResult as LoginVO payloads, and every other mode treats the payload as NewPasswordVO. In
 * each branch, Loading sets the loading flag and clears data and error. Success stores the data
 * and sends a success event. Any other Resource stores the error message, copies per-field
 * validation messages into a form state and sends a failure event. State is always updated before
 * the event is sent.
 */
package app.auth.flow

import app.auth.events.ForgotPasswordFailure
import app.auth.events.Success as ForgotPasswordSuccess
import app.auth.events.LoginFailure
import app.auth.events.LoginSuccess
import app.auth.events.NewPasswordFailure
import app.auth.events.SuccessState as NewPasswordSuccess
import app.auth.events.OtpFailure
import app.auth.events.SuccessMessage as OtpSuccess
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

import app.resource.Loading
import app.resource.Resource
import app.resource.Success

/**
 * Pushes auth request results into the view model's state and event channels.
 * [mode] selects the form: 0 login, 1 register, 2 password, 3 email, anything else code.
 */
class AuthFlowCollector(
    private val viewModel: AuthViewModel,
    private val mode: Int
) : FlowCollector<Resource<*>> {

    /**
     * The casts below are unchecked because of type erasure, so the caller must pair each mode
     * with a flow of the matching payload type; a mismatch is not caught here.
     */
    override suspend fun emit(value: Resource<*>) {
        when (mode) {
            // Both 0 and 1 carry LoginVO; handleResult checks mode again to choose the login or
            // register targets.
            0, 1 -> handleResult(value as Resource<LoginVO>)
            2 -> {
                val result = value as Resource<NewPasswordVO>
                when (result) {
                    is Loading -> viewModel.sessionState.update {
                        // Clearing data and error on Loading keeps an earlier result or message
                        // from showing while a new request runs.
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        viewModel.sessionState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.changeEvents.send(NewPasswordSuccess(result.data?.message))
                    }
                    else -> {
                        // Any Resource that is neither Loading nor Success lands here; if
                        // result.error is null, both the message and the field error become null.
                        viewModel.sessionState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.changeState.update {
                            // errors maps field names to message lists; only the first password
                            // message is kept, and a missing key yields null, which clears any
                            // earlier passwordError.
                            it.copy(passwordError = result.error?.errors?.get("password")?.get(0))
                        }
                        viewModel.changeEvents.send(NewPasswordFailure)
                    }
                }
            }
            // Follows the mode 2 pattern but writes profileState, resetFormState and resetEvents,
            // taking the email field's first message as the form error.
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
                        viewModel.resetEvents.send(ForgotPasswordSuccess(result.data?.message))
                    }
                    else -> {
                        viewModel.profileState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.resetFormState.update {
                            it.copy(error = result.error?.errors?.get("email")?.get(0))
                        }
                        viewModel.resetEvents.send(ForgotPasswordFailure)
                    }
                }
            }
            else -> {
                // Any mode other than 0 to 3 lands here, using loadState, passwordState and
                // passwordEvents and the first message under code.
                val result = value as Resource<NewPasswordVO>
                when (result) {
                    is Loading -> viewModel.loadState.update {
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        viewModel.loadState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.passwordEvents.send(OtpSuccess(result.data?.message))
                    }
                    else -> {
                        viewModel.loadState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        viewModel.passwordState.update {
                            it.copy(error = result.error?.errors?.get("code")?.get(0))
                        }
                        viewModel.passwordEvents.send(OtpFailure)
                    }
                }
            }
        }
    }

    /**
     * Mode 0 writes resetState and loginState and sends login events; the only other value emit
     * passes here is 1, which writes verifyState and registerState and sends register events.
     */
    private suspend fun handleResult(result: Resource<LoginVO>) {
        when (mode) {
            0 -> {
                when (result) {
                    is Loading -> viewModel.resetState.update {
                        it.copy(data = null, isLoading = true, error = null)
                    }
                    is Success -> {
                        // The user record is saved in a separate coroutine on viewModelScope that
                        // is not awaited, so it may still be running when the success event goes
                        // out, and it is not cancelled with this collection.
                        result.data?.user?.let { user ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                SaveUserVOAction(viewModel, user)()
                            }
                        }
                        // withContext suspends until each write finishes, so the id and token are
                        // stored before resetState shows the data and LoginSuccess is sent.
                        withContext(Dispatchers.IO) { SaveLoggedInUserId(result, viewModel)() }
                        withContext(Dispatchers.IO) { SaveSessionToken(result, viewModel)() }
                        viewModel.resetState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.loginEvents.send(LoginSuccess)
                    }
                    else -> {
                        viewModel.resetState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        // Both login field errors are overwritten together; a field absent from
                        // errors becomes null.
                        viewModel.loginState.update {
                            it.copy(
                                phoneOrEmailError = result.error?.errors?.get("email_phone")?.get(0),
                                passwordError = result.error?.errors?.get("password")?.get(0)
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
                        // Unlike the other modes, register Loading also sends an event.
                        viewModel.registerEvents.send(RegisterLoading)
                    }
                    is Success -> {
                        result.data?.user?.let { user ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                SaveUserVOAction(viewModel, user)()
                            }
                        }
                        // As in mode 0, the id and token writes finish before verifyState and
                        // RegisterSuccess, and only the user save runs unawaited.
                        withContext(Dispatchers.IO) { SaveUserIdAction(viewModel, result)() }
                        withContext(Dispatchers.IO) { SaveAppTokenAction(viewModel, result)() }
                        viewModel.verifyState.update {
                            it.copy(data = result.data, isLoading = false, error = null)
                        }
                        viewModel.registerEvents.send(RegisterSuccess)
                    }
                    else -> {
                        viewModel.verifyState.update {
                            it.copy(data = null, isLoading = false, error = result.error?.message)
                        }
                        // Each register field takes the first message under its key; for example,
                        // errors {"email": ["taken"]} sets emailError to "taken" and the other
                        // four to null.
                        viewModel.registerState.update {
                            it.copy(
                                fullNameError = result.error?.errors?.get("name")?.get(0),
                                phoneNumberError = result.error?.errors?.get("phone")?.get(0),
                                emailError = result.error?.errors?.get("email")?.get(0),
                                passwordError = result.error?.errors?.get("password")?.get(0),
                                agreeTermsAndConditionError = result.error?.errors?.get("term_condition")?.get(0),
                            )
                        }
                        viewModel.registerEvents.send(RegisterFailure)
                    }
                }
            }
        }
    }
}
