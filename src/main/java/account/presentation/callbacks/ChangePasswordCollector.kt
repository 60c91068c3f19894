/*
 * Reacts to each change-password event. Success pops this screen off the back stack, and a failure
 * shows its errorMsg as a short toast. The first failure also starts collecting the view model's
 * contactState, and each value is handled by ChangePasswordErrorCollector. contactObserved keeps
 * that collection from being started twice.
 */
package account.presentation.callbacks

import android.widget.Toast
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangePasswordFragment
import app.profile.ChangePasswordEvent
import app.profile.FailedReason
import app.profile.SuccessEvent
import androidx.navigation.fragment.NavHostFragment
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.asStateFlow

class ChangePasswordCollector(private val fragment: ChangePasswordFragment) {
    /**
     * Set once and never reset, so later failures on the same collector reuse the first observer
     * instead of adding another one.
     */
    private var contactObserved = false

    suspend operator fun invoke(collectedState: ChangePasswordEvent)
    {
        when (collectedState) {
            SuccessEvent -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            is FailedReason -> {
                // From the first failure on, contactState is collected while the fragment is started, and each
                // value goes to ChangePasswordLambda.
                if (!contactObserved) {
                    contactObserved = true
                FlowExtensions.observe(fragment, fragment.accountViewModel.contactState.asStateFlow()) {
                    collectedChatState ->
                    ChangePasswordErrorCollector ( fragment).invoke ( collectedChatState )

                }
                }
                Toast.makeText (fragment.requireContext (), (collectedState).errorMsg, Toast.LENGTH_SHORT).show ()

            }
            else -> {}
        }

    }
}
