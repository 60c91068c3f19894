/*
 * Pushes a password form state onto the three password fields. Old password, new password and
 * confirmation each follow the same rule. A non-empty error string turns on the layout's error,
 * sets its text and switches the edit box to the error background. A null or empty string turns
 * the error off and restores the normal background.
 */
package account.presentation.callbacks

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangePasswordFragment
import app.formstate.AccountUpdatePasswordFormState

class ChangePasswordErrorCollector(private val fragment: ChangePasswordFragment) {
    suspend operator fun invoke(formState: AccountUpdatePasswordFormState) {
        // Call this only while the fragment's view binding is set. A null binding throws
        // NullPointerException here, before any field is touched.
        val binding = fragment.binding!!
        // Null and empty count as "no error" alike. For example, oldPasswordError = "" disables
        // the error and sets bg_input, the same as null. In both of those cases setError is not
        // called; only setErrorEnabled(false) is.
        if (formState.oldPasswordError != null) {
            if (formState.oldPasswordError.length != 0) {
                (binding.oldPasswordLayout as TextInputLayout).setErrorEnabled(true)
                (binding.oldPasswordLayout as TextInputLayout).setError(formState.oldPasswordError)
                (binding.oldPasswordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input_error)
            } else {
                (binding.oldPasswordLayout as TextInputLayout).setErrorEnabled(false)
                (binding.oldPasswordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input)
            }
        } else {
            (binding.oldPasswordLayout as TextInputLayout).setErrorEnabled(false)
            (binding.oldPasswordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input)
        }
        // Same rule for the new password field. It is checked separately, so an error on one field
        // never clears or sets another.
        if (formState.passwordError != null) {
            if (formState.passwordError.length != 0) {
                (binding.passwordLayout as TextInputLayout).setErrorEnabled(true)
                (binding.passwordLayout as TextInputLayout).setError(formState.passwordError)
                (binding.passwordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input_error)
            } else {
                (binding.passwordLayout as TextInputLayout).setErrorEnabled(false)
                (binding.passwordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input)
            }
        } else {
            (binding.passwordLayout as TextInputLayout).setErrorEnabled(false)
            (binding.passwordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input)
        }

        // Same rule for the confirmation field. Each call fully rewrites all three fields from the
        // given state.
        if (formState.passwordConfirmationError != null) {
            if (formState.passwordConfirmationError.length != 0) {
                (binding.confirmPasswordLayout as TextInputLayout).setErrorEnabled(true)
                (binding.confirmPasswordLayout as TextInputLayout).setError(formState.passwordConfirmationError)
                (binding.confirmPasswordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input_error)
            } else {
                (binding.confirmPasswordLayout as TextInputLayout).setErrorEnabled(false)
                (binding.confirmPasswordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input)
            }
        } else {
            (binding.confirmPasswordLayout as TextInputLayout).setErrorEnabled(false)
            (binding.confirmPasswordEdit as TextInputEditText).setBackgroundResource(R.drawable.bg_input)
        }
    }
}
