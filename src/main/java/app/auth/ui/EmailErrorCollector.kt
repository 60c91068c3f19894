/*
 * Renders an EmailUiState onto the forgot-password form. A non-empty error turns on the caption
 * layout's error display with that text and swaps the input background; otherwise the error
 * display is turned off and the other background is set.
 */
package app.auth.ui

import com.peltebex.imyanmarmarket.auth.presentation.fragments.ForgotPasswordFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import state.EmailUiState

class EmailErrorCollector(val fragment: ForgotPasswordFragment) {

    suspend fun invoke(state: EmailUiState) {
        val b = state
        val b1 = b.error
        // A null error and an empty error are both treated as no error, so an empty string clears
        // the error state.
        if (b1 != null && b1.length != 0) {
            val g2 = fragment.binding!!
            (g2.captionView as TextInputLayout).isErrorEnabled = true
            val g3 = fragment.binding!!
            (g3.captionView as TextInputLayout).error = b.error
            val g4 = fragment.binding!!
            val emailInput = g4.inputView as TextInputEditText
            emailInput.setBackgroundResource(2131165338)
        } else {
            val g2 = fragment.binding!!
            (g2.captionView as TextInputLayout).isErrorEnabled = false
            val g3 = fragment.binding!!
            val emailInput = g3.inputView as TextInputEditText
            emailInput.setBackgroundResource(2131165652)
        }
    }
}
