/*
 * Handles the forgot-password form. A text event updates resetFormState, and a ResetPasswordEvent
 * sends the stored value as the email of a SendCodeBody through SendCodeAction in the view model's
 * scope. VerifyCodeHandler and ResetPasswordHandler read that stored value later.
 */
package app.auth.flow

import androidx.lifecycle.viewModelScope
import app.auth.events.PhoneOrEmailChangedAction
import app.auth.events.ResetPasswordEvent
import app.auth.ForgotPasswordFormEvent
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.SendCodeBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.launch

class SendCodeHandler(
    private val action: ForgotPasswordFormEvent,
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke(){
        when (action) {

            is PhoneOrEmailChangedAction -> {
                // This copy is positional: the first property gets the typed text and the second
                // becomes null, so reordering that state's properties changes what is set.
                viewModel.resetFormState.value = viewModel.resetFormState.value.copy(
                    action.phoneOrEmail,
                    null
                )
            }

            ResetPasswordEvent -> {
                val sendCodeBody = SendCodeBody(
                    email = viewModel.resetFormState.value.phoneOrEmail
                )
                viewModel.viewModelScope.launch {
                    SendCodeAction(
                        viewModel = viewModel,
                        sendCodeBody = sendCodeBody
                    )()
                }
            }


        }
    }
}
