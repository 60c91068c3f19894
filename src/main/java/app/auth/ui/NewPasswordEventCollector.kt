/*
 * Handles password reset events for the new-password screen. A SuccessState shows its message and
 * returns to the login screen, while ResetPasswordSuccessEvent marks a failure that is handled
 * after the when. On the first such failure, the view model's changeState is collected through
 * NewPasswordErrorCollector so the field errors follow the state, and every failure shows a short
 * generic toast. The isErrorCollectorStarted field limits that subscription to one per instance.
 */
package app.auth.ui

import android.widget.Toast
import app.auth.events.PasswordResetEvent
import app.auth.events.NewPasswordFailure as ResetPasswordSuccessEvent
import app.auth.events.SuccessState
import app.flow2.FlowExtensions
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.fragments.NewPasswordFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow

internal class NewPasswordEventCollector(
    private val fragment: NewPasswordFragment,
) : FlowCollector<PasswordResetEvent> {
    private var isErrorCollectorStarted = false

    override suspend fun emit(event: PasswordResetEvent) {
        // Only the ResetPasswordSuccessEvent branch sets this. Any other event leaves it false,
        // and emit then does nothing more.
        var isErrorNeed = false
        when (event) {
            is SuccessState -> {
                Toast.makeText(
                    fragment.requireContext(),
                    event.successMsg.toString(),
                    Toast.LENGTH_LONG
                ).show()
                // After the success toast, pops back to the login screen without removing it.
                NavigationHelper.findNavController(fragment)
                    .popBackStack(R.id.loginFragment, false)
            }
            ResetPasswordSuccessEvent -> {
                isErrorNeed = true
            }
            else -> {

            }
        }
        if (isErrorNeed) {
            if (!isErrorCollectorStarted) {
                isErrorCollectorStarted = true
                FlowExtensions.collectFlow(
                    fragment,
                    fragment.viewModel.changeState.asStateFlow(),
                    NewPasswordErrorCollector(fragment)
                )
            }
            Toast.makeText(
                fragment.requireContext(), "Authentication failed", Toast.LENGTH_SHORT
            ).show()
        }
    }
}
