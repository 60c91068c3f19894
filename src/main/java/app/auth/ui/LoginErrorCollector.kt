/*
 * Applies each LoginUiState to the username and password fields. A non-null, non-empty error turns
 * on the layout's error display with that text and gives the input the error background. A null or
 * empty error turns the display off and restores the normal background. The two fields are handled
 * independently, so one can show an error while the other does not.
 */
package app.auth.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.fragments.LoginFragment
import kotlinx.coroutines.flow.FlowCollector
import state.LoginUiState

internal class LoginErrorCollector(
    private val fragment: LoginFragment,
) : FlowCollector<LoginUiState> {
    override suspend fun emit(state: LoginUiState) {
        val usernameError = state.phoneOrEmailError
        if (!usernameError.isNullOrEmpty()) {
            // binding is expected to be set while states arrive, because the !! throws otherwise.
            fragment.binding!!.usernameLayout.isErrorEnabled = true
            fragment.binding!!.usernameLayout.error = usernameError
            fragment.binding!!.usernameInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.usernameLayout.isErrorEnabled = false
            fragment.binding!!.usernameInput.setBackgroundResource(R.drawable.bg_camera)
        }
        val passwordError = state.passwordError
        if (!passwordError.isNullOrEmpty()) {
            fragment.binding!!.passwordLayout.isErrorEnabled = true
            fragment.binding!!.passwordLayout.error = passwordError
            fragment.binding!!.passwordInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.passwordLayout.isErrorEnabled = false
            fragment.binding!!.passwordInput.setBackgroundResource(R.drawable.bg_camera)
        }
    }
}
