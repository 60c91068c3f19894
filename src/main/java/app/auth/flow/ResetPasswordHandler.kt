/*
 * Handles the new-password form on the shared AuthViewModel. The two password events update
 * changeState by copy, and a submit builds a ResetPasswordBody and runs ResetPasswordAction in the
 * view model's scope. The body combines values from three states: the phoneOrEmail that
 * SendCodeHandler stored in resetFormState, the code that VerifyCodeHandler stored in
 * passwordState, and this form's passwords.
 */
package app.auth.flow

import androidx.lifecycle.viewModelScope
import app.auth.events.PasswordChangedAction
import app.auth.events.PasswordConfirmationChangedAction
import app.auth.events.ResetPasswordSubmitted
import app.auth.NewPasswordFormEvent
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.ResetPasswordBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.launch

class ResetPasswordHandler(
    private val action: NewPasswordFormEvent,
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke(){
        when (action) {

            is PasswordChangedAction -> {
                viewModel.changeState.value = viewModel.changeState.value.copy(
                    password = action.password,
                    passwordError = null
                )
            }

            is PasswordConfirmationChangedAction -> {
                viewModel.changeState.value = viewModel.changeState.value.copy(
                    passwordConfirmation = action.passwordConfirmation,
                    passwordConfirmationError = null
                )
            }

            ResetPasswordSubmitted -> {
                // The positional arguments must follow ResetPasswordBody's constructor order. If
                // the earlier steps never ran, their states still hold their starting values, and
                // those values are sent.
                val resetPasswordBody = ResetPasswordBody(
                    viewModel.resetFormState.value.phoneOrEmail,
                    viewModel.passwordState.value.code,
                    viewModel.changeState.value.password,
                    viewModel.changeState.value.passwordConfirmation
                )
                viewModel.viewModelScope.launch {
                    ResetPasswordAction(
                        viewModel = viewModel,
                        resetPasswordBody = resetPasswordBody
                    )()
                }

            }
        }
    }
}
