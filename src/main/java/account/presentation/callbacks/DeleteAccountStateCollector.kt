/*
 * Turns each delete-account UI state into screen changes. Loading disables the action button, and
 * success or failure enables it again. On success it launches the account and session cleanup
 * calls in view model scopes, then pops back to the home destination. On failure it shows the
 * error message as a toast. The first failure also starts observing addressState so the password
 * field shows or clears its error.
 */
package account.presentation.callbacks

import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.viewModelScope
import app.profile.DeleteAccountLoading
import app.profile.DeleteAccountSuccess
import app.profile.DeleteAccountUiState
import app.profile.FailedDetail
import app.retry.deleteProfileVoAction
import app.retry.DeleteUserLambda
import app.retry.saveAppEntryAction
import app.flow2.FlowExtensions
import androidx.navigation.fragment.NavHostFragment
import app.viewmodel.coroutine.ClearAppTokenLambda
import app.viewmodel.coroutine.ClearUserIdLambda
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.DeleteAccountFragment
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DeleteAccountStateCollector(private val fragment: DeleteAccountFragment) {
   /**
    * Set after the first failure, so that later failures do not hand addressState to
    * FlowExtensions.observe again. It lasts as long as this collector instance.
    */
   private var passwordErrorObserved = false

   suspend operator fun invoke(state: DeleteAccountUiState) {
        when(state) {
            DeleteAccountSuccess -> {
                (fragment.binding.actionButton as AppCompatButton).isEnabled = true
                // Each cleanup call runs in its own launched coroutine and is not awaited. Their
                // relative order is not fixed, and popBackStack below runs without waiting for any
                // of them.
                fragment.accountViewModel.viewModelScope.launch { saveAppEntryAction(fragment.accountViewModel) }
                (fragment.coreViewModel as CoreViewModel).viewModelScope.launch { ClearUserIdLambda((fragment.coreViewModel as CoreViewModel))() }
                (fragment.coreViewModel as CoreViewModel).viewModelScope.launch { ClearAppTokenLambda((fragment.coreViewModel as CoreViewModel))() }
                // Reads the current snapshot of loginState. When no user is stored, the user
                // deletion is skipped and the other steps still run.
                val user = fragment.accountViewModel.loginState.asStateFlow().value.user
                if (user != null) {
                    fragment.accountViewModel.viewModelScope.launch { fragment.accountViewModel.DeleteUserLambda(user) }
                }
                // Same snapshot read for profileState. A null profile skips only the profile
                // deletion.
                val profile = fragment.accountViewModel.profileState.asStateFlow().value.profile
                if (profile != null) {
                    fragment.accountViewModel.viewModelScope.launch { deleteProfileVoAction(fragment.accountViewModel, profile) }
                }
                // With inclusive set to false, destinations above homeFragment are popped and home
                // stays on top. If home is not on the back stack, the call returns false and
                // nothing is popped.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
            }

            is FailedDetail -> {
                (fragment.binding.actionButton as AppCompatButton).isEnabled = true
                // Only the first failure registers this observer. Within it, a non-empty
                // passwordError turns error display on and shows the text, while a null or empty
                // one turns error display off.
                if (!passwordErrorObserved) FlowExtensions.observe(fragment, fragment.accountViewModel.addressState.asStateFlow()) { state ->
                    // raw background resources for the error and the normal input state
                    if (!state.passwordError.isNullOrEmpty()) {
                        (fragment.binding.passwordLayout as TextInputLayout).isErrorEnabled = true
                        (fragment.binding.passwordLayout as TextInputLayout).error = state.passwordError
                        (fragment.binding.passwordInput as TextInputEditText)
                            .setBackgroundResource(2131165338)
                    }  else {
                        (fragment.binding.passwordLayout as TextInputLayout).isErrorEnabled = false
                        (fragment.binding.passwordInput as TextInputEditText)
                            .setBackgroundResource(2131165652)
                    }
                }
                // Set whether or not the observer was registered on this call, so it stays true
                // for every later failure.
                passwordErrorObserved = true
                // The toast shows errorMsg on every failure, including repeated ones.
                Toast.makeText(fragment.requireContext(), state.errorMsg, Toast.LENGTH_SHORT).show()
            }

            // Any state that is not success, failure or loading falls to the empty else branch and
            // leaves the button unchanged.
            DeleteAccountLoading -> {
                (fragment.binding.actionButton as AppCompatButton).isEnabled = false
            }

            else -> {}
        }
    }
}
