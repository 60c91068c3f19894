/*
 * Turns name-editing events into updates of the view model's emailState and, on a token submit,
 * sends the stored name through UpdateNameLambda.
 */
package app.retry

import app.action.AuthAction
import androidx.lifecycle.viewModelScope
import app.profile.NameChangedEvent
import app.profile.SubmitTokenEvent
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdateNameBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.launch

suspend fun NameUpdateAction(action: AuthAction, viewModel: AccountViewModel){
    when (action){
        is NameChangedEvent -> {
            val currentState = viewModel.emailState.value
            // Replaces only the name and clears nameError, so a previous error goes away once the
            // user edits.
            viewModel.emailState.value = currentState.copy(
                name = action.name,
                nameError = null
            )
        }

        is SubmitTokenEvent -> {
            val token = action.token

            val body = AccountUpdateNameBody(name = viewModel.emailState.value.name)

            // Launched in viewModelScope, so this function returns before the request finishes.
            viewModel.viewModelScope.launch {
                UpdateNameLambda(viewModel, token, body)()
            }
        }

        else -> {}
    }

}
