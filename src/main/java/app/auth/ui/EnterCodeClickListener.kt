/*
 * One click listener is shared by the code-entry screen's buttons, and the kind given at
 * construction picks the action. Kind 0 asks the view model to clear the code, kind 1 resets the
 * OTP state and the entered PIN, and any other kind navigates up.
 */
package app.auth.ui

import android.view.View
import com.chaos.view.PinView
import com.peltebex.imyanmarmarket.auth.presentation.fragments.EnterCodeFragment
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.auth.events.ClearCodeEvent
import app.auth.events.CodeChanged
import state.OtpUiState
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import kotlinx.coroutines.flow.update

class EnterCodeClickListener(
    val fragment: EnterCodeFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val c = fragment
                val g = c.binding!!
                (g.inputView as PinView).clearFocus()
                // Focus is dropped from the PIN field before the clear event is sent.
                c.viewModel.launchCredentialAction(ClearCodeEvent)
            }
            1 -> {
                val c = fragment
                c.viewModel.launchCredentialAction(CodeChanged(null))
                // Reset the OTP state before clearing the entered code
                val model: AuthViewModel = c.viewModel
                model.passwordState.update { OtpUiState(null, null) }
                val g = c.binding!!
                val pinView = g.inputView as PinView
                // PinView's text is nullable, so the clear is skipped when there is no text.
                pinView.text?.clear()
            }
            else -> {
                val c = fragment
                NavigationHelper.findNavController(c)
                    .navigateUp()
            }
        }
    }
}
