/*
 * Records password edits in the view model's addressState and, on a token submit, passes that
 * password in an AccountDeleteBody to DeleteAccountLambda.
 */
package app.retry

import app.action.AccountAction
import androidx.lifecycle.viewModelScope
import app.profile.PasswordChangedAction
import app.profile.SubmitTokenAction
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountDeleteBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.launch

suspend fun PasswordOrDeleteAction(action: AccountAction, viewModel: AccountViewModel){
    when(action){
        is PasswordChangedAction -> {
            val currentState = viewModel.addressState.value
            // Clears passwordError along with storing the new password, so earlier errors don't
            // linger.
            viewModel.addressState.value = currentState.copy(
                password = action.password,
                passwordError = null
            )
        }

        is SubmitTokenAction -> {
            val token = action.token

            // The body is built before launching, so it holds the password as it was at submit
            // time.
            val body = AccountDeleteBody(password = viewModel.addressState.value.password)

            viewModel.viewModelScope.launch {
                DeleteAccountLambda(viewModel, token, body)()
            }
        }

        else -> {}
    }

}
