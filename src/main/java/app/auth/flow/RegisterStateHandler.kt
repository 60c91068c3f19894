/*
 * Applies one signup event to the shared AuthViewModel's registerState. Each field event replaces
 * the state with a copy that holds the new value and, except for the terms checkbox, a null error
 * for that field. A submit snapshots all six values into a RegisterBody and runs RegisterAction in
 * the view model's scope, so invoke returns without waiting for the request.
 */
package app.auth.flow

import androidx.lifecycle.viewModelScope
import app.auth.events.AgreeTermsAndCondition
import app.auth.events.EmailChanged
import app.auth.events.FullNameChanged
import app.auth.events.PasswordChangedState
import app.auth.events.PasswordConfirmationChanged
import app.auth.events.PhoneNumberChanged
import app.auth.events.RegisterSubmitted
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.RegisterBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.signup.SignupEvent as RegisterEvent
import kotlinx.coroutines.launch

class RegisterStateHandler(
    private val event: RegisterEvent,
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke(){
        when (event) {

            is FullNameChanged -> {
                // Each copy starts from the latest value, so edits that earlier events made to
                // other fields are kept.
                viewModel.registerState.value = viewModel.registerState.value.copy(
                    fullName = event.fullName,
                    fullNameError = null
                )
            }

            is PhoneNumberChanged -> {
                viewModel.registerState.value = viewModel.registerState.value.copy(
                    phoneNumber = event.phoneNumber,
                    phoneNumberError = null
                )
            }

            is EmailChanged -> {
                viewModel.registerState.value = viewModel.registerState.value.copy(
                    email = event.email,
                    emailError = null
                )
            }

            is PasswordChangedState -> {
                viewModel.registerState.value = viewModel.registerState.value.copy(
                    password = event.password,
                    passwordError = null
                )
            }

            is PasswordConfirmationChanged -> {
                viewModel.registerState.value = viewModel.registerState.value.copy(
                    passwordConfirmation = event.passwordConfirmation,
                    passwordConfirmationError = null
                )
            }

            is AgreeTermsAndCondition -> {
                // Unlike the text fields, no error is reset here.
                viewModel.registerState.value = viewModel.registerState.value.copy(
                    agreeTermsAndCondition = event.agreeTermsAndCondition
                )
            }

            RegisterSubmitted -> {
                // The arguments are positional, so their order must match RegisterBody's
                // constructor, or fields such as email and phone number would be swapped. The
                // snapshot is taken before the launch, so later edits do not change this request.
                val registerBody = RegisterBody(
                    viewModel.registerState.value.fullName,
                    viewModel.registerState.value.email,
                    viewModel.registerState.value.phoneNumber,
                    viewModel.registerState.value.password,
                    viewModel.registerState.value.passwordConfirmation,
                    viewModel.registerState.value.agreeTermsAndCondition
                )
                // RegisterAction is built and invoked inside the launched coroutine and is
                // cancelled with the view model.
                viewModel.viewModelScope.launch {
                    RegisterAction(
                        viewModel = viewModel,
                        registerBody = registerBody
                    )()
                }
            }

        }

    }
}
