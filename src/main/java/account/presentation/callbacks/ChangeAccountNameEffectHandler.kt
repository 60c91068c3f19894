/*
 * Handles the events that come back from changing the account name. An idle event pops this
 * fragment off the back stack. A failure event shows its message as a short toast, and on the
 * first failure it also starts binding email state to the screen for the rest of the fragment's
 * lifecycle.
 */
package account.presentation.callbacks

import android.widget.Toast
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangeAccountNameFragment
import app.profile.AccountNameIdle
import app.profile.ChangeAccountEvent
import app.profile.FailedStatus
import androidx.navigation.fragment.NavHostFragment
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.asStateFlow

class ChangeAccountNameEffectHandler (private val fragment: ChangeAccountNameFragment) {
    /**
     * Stays true after the first failure, so later failures do not add a second collector on the
     * same emailState flow.
     */
    private var errorStateObserved = false
    suspend operator fun invoke(effect: ChangeAccountEvent) {
        when (effect) {
            AccountNameIdle -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            is FailedStatus -> {
                // On the first failure, emailState is collected into ChangeAccountNameErrorBinder for the
                // fragment's lifecycle, and then the error text is shown as a short toast.
                if (!errorStateObserved) {
                    errorStateObserved = true
                    FlowExtensions.observe(
                        fragment,
                        fragment.accountViewModel.emailState.asStateFlow()
                    ) { ChangeAccountNameErrorBinder(fragment)(it) }
                }
                Toast.makeText(fragment.requireContext(), effect.errorMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
