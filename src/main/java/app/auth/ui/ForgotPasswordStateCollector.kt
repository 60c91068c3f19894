/*
 * Reacts to each ForgotPasswordEvent the fragment collects. A Success shows its message in a long
 * toast and navigates by a fixed action id. A PhoneOrEmailEvent sets a local flag that drives the
 * error handling after the when, and any other event is ignored. The isErrorCollectorStarted field
 * is kept across calls, so resetFormState is subscribed to at most once per collector instance,
 * however many failures arrive.
 */
package app.auth.ui

import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import app.auth.events.ForgotPasswordEvent
import app.auth.events.ForgotPasswordFailure as PhoneOrEmailEvent
import app.auth.events.Success
import app.flow2.FlowExtensions
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.navigateByAction
import com.peltebex.imyanmarmarket.auth.presentation.fragments.ForgotPasswordFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow

class ForgotPasswordStateCollector(private val fragment: ForgotPasswordFragment) :
    FlowCollector<ForgotPasswordEvent> {
    /**
     * Once set it stays true for the life of this instance, so only a new collector would
     * subscribe again.
     */
    private var isErrorCollectorStarted = false

    override suspend fun emit(state: ForgotPasswordEvent) {
        // Only the PhoneOrEmailEvent branch sets this, so the toast and the one-time subscription
        // are handled in one place after the when.
        var isErrorNeed = false
        when (state) {
            is Success -> {
                Toast.makeText(
                    fragment.requireContext(),
                    state.successMsg.toString(),
                    Toast.LENGTH_LONG
                ).show()
                NavigationHelper.findNavController(fragment).navigateByAction(
                    ActionOnlyNavDirections(2131296367),
                    null,
                )
            }

            PhoneOrEmailEvent -> {
                isErrorNeed = true
            }

            else -> {
            }
        }
        if (isErrorNeed) {
            // On the first error, resetFormState starts being collected so EmailErrorCollector draws
            // the field errors, and then a generic failure toast is shown.
            if (!isErrorCollectorStarted) {
                isErrorCollectorStarted = true
                FlowExtensions.collectFlow(
                    fragment,
                    fragment.viewModelDelegate.value.resetFormState.asStateFlow(),
                    { EmailErrorCollector(fragment).invoke(it) }
                )
            }
            Toast.makeText(
                fragment.requireContext(), "Authentication failed", Toast.LENGTH_SHORT
            ).show()
        }
    }

}
