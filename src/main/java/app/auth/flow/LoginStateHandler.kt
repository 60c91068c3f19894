/*
 * Applies one login form event to the shared AuthViewModel: field events rewrite loginState by
 * copy, and a submit packs the current phone-or-email and password into a LoginBody and starts
 * loginFlowCoroutine.
 */
package app.auth.flow

import auth.AuthAction
import androidx.lifecycle.viewModelScope
import app.auth.events.LoginSubmitted
import app.auth.events.PasswordChanged
import app.auth.events.PhoneOrEmailChanged
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.LoginBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.launch

class LoginStateHandler(
    private val state: AuthAction,
    private val viewModel: AuthViewModel
)  {
    suspend operator fun invoke(){
        when (state) {

            is PhoneOrEmailChanged -> {
                // Setting the field and nulling its error in one copy drops any earlier error for
                // that field as soon as its value changes.
                viewModel.loginState.value = viewModel.loginState.value.copy(
                    phoneOrEmail = state.phoneOrEmail,
                    phoneOrEmailError = null
                )
            }

            is PasswordChanged -> {
                viewModel.loginState.value = viewModel.loginState.value.copy(
                    password = state.password,
                    passwordError = null
                )
            }

            LoginSubmitted -> {
                val loginBody = LoginBody(
                    emailPhone = viewModel.loginState.value.phoneOrEmail,
                    password = viewModel.loginState.value.password
                )
                // Launched in viewModelScope, so invoke returns before the login finishes, and the
                // work is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch {
                    loginFlowCoroutine(
                        viewModel = viewModel,
                        body = loginBody
                    )
                }
            }

        }
    }
}
