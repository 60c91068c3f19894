/*
 * Applies each ResetPasswordUiState to the new-password and confirmation fields, judging each on
 * its own. A non-empty error shows that text on the layout and gives the input the error
 * background. A null or empty error disables the layout's error and restores the normal
 * background. For example, a state with only passwordConfirmationError set marks just the confirm
 * field.
 */
package app.auth.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.fragments.NewPasswordFragment
import kotlinx.coroutines.flow.FlowCollector
import state.ResetPasswordUiState

internal class NewPasswordErrorCollector(
    private val fragment: NewPasswordFragment,
) : FlowCollector<ResetPasswordUiState> {
    override suspend fun emit(state: ResetPasswordUiState) {
        val passwordError = state.passwordError
        if (!passwordError.isNullOrEmpty()) {
            fragment.binding!!.newPasswordLayout.isErrorEnabled = true
            fragment.binding!!.newPasswordLayout.error = passwordError
            fragment.binding!!.newPasswordInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.newPasswordLayout.isErrorEnabled = false
            fragment.binding!!.newPasswordInput.setBackgroundResource(R.drawable.bg_camera)
        }
        // This is checked even when the new password has an error, so both fields can be flagged
        // at once.
        val confirmError = state.passwordConfirmationError
        if (!confirmError.isNullOrEmpty()) {
            fragment.binding!!.confirmLayout.isErrorEnabled = true
            fragment.binding!!.confirmLayout.error = confirmError
            fragment.binding!!.confirmInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.confirmLayout.isErrorEnabled = false
            fragment.binding!!.confirmInput.setBackgroundResource(R.drawable.bg_camera)
        }
    }
}
