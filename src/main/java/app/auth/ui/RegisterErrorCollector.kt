/*
 * Applies each AuthUiState to the five registration fields: name, email, phone, password and
 * confirmation. Every field follows the same rule. A non-null, non-empty error enables the
 * layout's error with that text and sets the error background on the input. A null or empty error
 * disables the error and restores the normal background. The fields are checked one after another
 * with no early exit, so a single state can flag any mix of them, and a state with no errors
 * clears all five.
 */
package app.auth.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.fragments.RegisterFragment
import kotlinx.coroutines.flow.FlowCollector
import state.AuthUiState

internal class RegisterErrorCollector(
    private val fragment: RegisterFragment,
) : FlowCollector<AuthUiState> {
    /**
     * fragment.binding must be non-null for every emitted state, since each field access uses !!.
     */
    override suspend fun emit(state: AuthUiState) {
        // Name
        val nameError = state.fullNameError
        if (!nameError.isNullOrEmpty()) {
            fragment.binding!!.nameLayout.isErrorEnabled = true
            fragment.binding!!.nameLayout.error = nameError
            fragment.binding!!.nameInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.nameLayout.isErrorEnabled = false
            fragment.binding!!.nameInput.setBackgroundResource(R.drawable.bg_camera)
        }

        // Email
        val emailError = state.emailError
        if (!emailError.isNullOrEmpty()) {
            fragment.binding!!.emailLayout.isErrorEnabled = true
            fragment.binding!!.emailLayout.error = emailError
            fragment.binding!!.emailInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.emailLayout.isErrorEnabled = false
            fragment.binding!!.emailInput.setBackgroundResource(R.drawable.bg_camera)
        }

        // Phone
        val phoneError = state.phoneNumberError
        // This follows the same pattern as name and email. For example, a state with only
        // phoneNumberError set shows that message on phoneLayout, while the other four fields are
        // reset to bg_camera.
        if (!phoneError.isNullOrEmpty()) {
            fragment.binding!!.phoneLayout.isErrorEnabled = true
            fragment.binding!!.phoneLayout.error = phoneError
            fragment.binding!!.phoneInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.phoneLayout.isErrorEnabled = false
            fragment.binding!!.phoneInput.setBackgroundResource(R.drawable.bg_camera)
        }

        // Password
        val passwordError = state.passwordError
        if (!passwordError.isNullOrEmpty()) {
            fragment.binding!!.passwordLayout.isErrorEnabled = true
            fragment.binding!!.passwordLayout.error = passwordError
            fragment.binding!!.passwordInput.setBackgroundResource(R.drawable.bg_rounded_edittext_error)
        } else {
            fragment.binding!!.passwordLayout.isErrorEnabled = false
            fragment.binding!!.passwordInput.setBackgroundResource(R.drawable.bg_camera)
        }

        // Confirm Password
        val confirmError = state.passwordConfirmationError
        // The confirmation field is judged on passwordConfirmationError alone, whether or not
        // passwordError is set.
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
