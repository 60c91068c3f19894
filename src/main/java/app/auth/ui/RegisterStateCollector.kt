/*
 * Drives the register screen from each RegisterUiState. Loading disables the register button.
 * Failure re-enables it, shows a toast and, on the first failure, starts collecting registerState
 * into RegisterErrorCollector. Success re-enables the button, then the terms flag in the current
 * registerState snapshot decides between leaving the screen and a toast asking to agree. Where it
 * goes back to depends on the argScreenType argument, which is matched by screen name to a fixed
 * back-stack destination.
 */
package app.auth.ui

import android.widget.Toast
import com.peltebex.imyanmarmarket.auth.presentation.fragments.RegisterFragment
import app.auth.events.RegisterFailure
import app.auth.events.RegisterLoading
import app.auth.events.RegisterSuccess
import app.auth.events.RegisterUiState
import state.AuthUiState
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.asStateFlow

class RegisterStateCollector(val fragment: RegisterFragment) {

    /**
     * Guards the failure branch so only one registerState collection is started per collector
     * instance; it is never reset.
     */
    private var errorCollectorStarted = false

    suspend fun invoke(state: RegisterUiState) {
        val b = state
        // States are compared by equality, so each is a single object; a state matching none of
        // the three changes nothing.
        if (b == RegisterSuccess) {
            val g = fragment.binding!!
            // The button is re-enabled before the terms check, so it stays usable when the toast
            // is shown instead of navigating.
            g.registerButton.isEnabled = true
            // This reads the current registerState snapshot, and navigation happens only when
            // the terms box is "on".
            if ((fragment.authViewModel.registerState.asStateFlow().value as AuthUiState).agreeTermsAndCondition == "on") {
                val s1 = fragment.args.argScreenType
                // A null or empty argScreenType skips the account refresh and pops to the fixed
                // destination below.
                if (s1 != null && s1.isNotEmpty()) {
                    // For example, "SellFragment" pops back to its fixed destination and keeps it,
                    // since inclusive is false, while an unrecognised name just pops the top
                    // entry.
                    fragment.accountViewModel.setRefreshing(false)
                    // Return to the screen that opened registration
                    when (fragment.args.argScreenType) {
                        "HomeFragment" -> NavigationHelper.findNavController(fragment)
                            .popBackStack(2131296842, false)
                        "SellFragment" -> NavigationHelper.findNavController(fragment)
                            .popBackStack(2131297226, false)
                        "BuyDetailFragment" -> NavigationHelper.findNavController(fragment)
                            .popBackStack(2131296577, false)
                        "BuyFragment" -> NavigationHelper.findNavController(fragment)
                            .popBackStack(2131296578, false)
                        "AccountFragment" -> NavigationHelper.findNavController(fragment)
                            .popBackStack(2131296307, false)
                        else -> NavigationHelper.findNavController(fragment).popBackStack()
                    }
                } else {
                    NavigationHelper.findNavController(fragment)
                        .popBackStack(2131296307, false)
                }
            } else {
                // Any other terms value, such as "off" or unset, leaves the screen in place and
                // shows this toast.
                Toast.makeText(
                    fragment.requireContext(),
                    "Please agree terms & conditions",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (b == RegisterFailure) {
            val g = fragment.binding!!
            g.registerButton.isEnabled = true
            if (!errorCollectorStarted) {
                errorCollectorStarted = true
                // Each registerState value is passed to a fresh RegisterErrorCollector. Because
                // this is a StateFlow, the current value is delivered first.
                FlowExtensions.collectFlow(fragment, fragment.authViewModel.registerState.asStateFlow()) {
                    RegisterErrorCollector(fragment).emit(it)
                }
            }
            Toast.makeText(fragment.requireContext(), "Registration failed", Toast.LENGTH_SHORT)
                .show()
        } else if (b == RegisterLoading) {
            (fragment.binding!!).registerButton.isEnabled = false
        }
    }
}
