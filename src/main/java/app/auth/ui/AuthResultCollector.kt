/*
 * Reacts to each authentication result on the code-entry screen. A success message is toasted and
 * the fragment navigates by a fixed action id, while the failure object shows a short toast. On
 * the first failure it also starts collecting the view model's passwordState and hands each state
 * to OtpErrorCollector.
 */
package app.auth.ui

import android.widget.Toast
import com.peltebex.imyanmarmarket.auth.presentation.fragments.EnterCodeFragment
import app.auth.events.AuthResult
import app.auth.events.OtpFailure as AuthFailure
import app.auth.events.SuccessMessage
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import kotlinx.coroutines.flow.asStateFlow

class AuthResultCollector(val fragment: EnterCodeFragment) {

    /**
     * Set once and never reset, so only one passwordState collection is started for the life of
     * this instance.
     */
    private var errorCollectorStarted = false

    suspend fun invoke(result: AuthResult) {
        val final = result
        if (final is SuccessMessage) {
            Toast.makeText(
                fragment.requireContext(),
                final.successMsg.toString(), Toast.LENGTH_LONG
            )
                .show()
            NavigationHelper.findNavController((fragment)).navigateByAction(
                ActionDirections(2131296366),
                null
            )
        } else if (final == AuthFailure) {
            if (!errorCollectorStarted) {
                errorCollectorStarted = true
                FlowExtensions.collectFlow(fragment, fragment.viewModel.passwordState.asStateFlow()) {
                    OtpErrorCollector(fragment).invoke(it)
                }
            }
            Toast.makeText(fragment.requireContext(), "Authentication failed", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
