/*
 * Maintains the three change-password fields in the view model's contactState and submits them
 * together as an AccountUpdatePasswordBody via UpdatePasswordLambda. Each field event updates only
 * its own value and error, while a SubmitTokenRequest reads all three current values; any other
 * action is ignored.
 */
package app.retry

import base.ChangePasswordAction as PasswordAction
import androidx.lifecycle.viewModelScope
import app.profile.OldPasswordChanged
import app.profile.PasswordChanged
import app.profile.PasswordConfirmationChanged
import app.profile.SubmitTokenRequest
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.launch

suspend fun PasswordUpdateAction(action: PasswordAction, viewModel: AccountViewModel){
    // Read once before the when; each edit branch copies this snapshot and changes one field.
    val currentState = viewModel.contactState.value
    when (action){
        is OldPasswordChanged -> {
            // Clearing oldPasswordError here, like the other error fields below, drops a shown
            // error as soon as that field is edited.
            viewModel.contactState.value = currentState.copy(
                oldPassword = action.oldPassword,
                oldPasswordError = null
            )

        }
        is PasswordChanged -> {
            viewModel.contactState.value = currentState.copy(
                password = action.password,
                passwordError = null
            )
        }

        is PasswordConfirmationChanged -> {
            viewModel.contactState.value = currentState.copy(
                passwordConfirmation = action.passwordConfirmation,
                passwordConfirmationError = null
            )
        }

        is SubmitTokenRequest -> {
            val token = action.token

            val body = AccountUpdatePasswordBody(
                oldPassword = viewModel.contactState.value.oldPassword,
                password = viewModel.contactState.value.password,
                passwordConfirmation = viewModel.contactState.value.passwordConfirmation
            )

            // Runs in viewModelScope, so the call returns without waiting for the update.
            viewModel.viewModelScope.launch {
                UpdatePasswordLambda(viewModel, token, body)()
            }

        }

        else -> {}
    }

}
