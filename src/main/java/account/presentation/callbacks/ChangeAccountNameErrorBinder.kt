/*
 * Shows the name form's validation result on the fragment's input: a null or empty nameError hides
 * the error and sets one background resource, while any other message is shown under the field
 * with a different background resource.
 */
package account.presentation.callbacks

import app.formstate.AccountUpdateNameFormState
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangeAccountNameFragment

class ChangeAccountNameErrorBinder(private val fragment: ChangeAccountNameFragment) {
    suspend operator fun invoke(state: AccountUpdateNameFormState) {
        // Null and empty are handled alike, so a nameError of "" clears the error display.
        if (state.nameError.isNullOrEmpty()) {
            (fragment.binding!!.inputLayout as TextInputLayout).isErrorEnabled = false
            (fragment.binding!!.inputEditText as TextInputEditText).setBackgroundResource(2131165652)
        } else {
            (fragment.binding!!.inputLayout as TextInputLayout).isErrorEnabled = true
            (fragment.binding!!.inputLayout as TextInputLayout).error = state.nameError
            (fragment.binding!!.inputEditText as TextInputEditText).setBackgroundResource(2131165338)
        }
    }
}
