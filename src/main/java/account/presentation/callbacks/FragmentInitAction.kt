/*
 * Works as a zero-argument function whose work depends on a kind fixed at construction. Kind 0
 * returns the activity's floating action button, kind 1 starts clearing stored session data and
 * opens an alert dialog, and any other kind navigates with a screen-type argument. All branches
 * except kind 0 return Unit.
 */
package account.presentation.callbacks

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import app.flow2.navigateByAction
import screen.ScreenType
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import account.presentation.callbacks.ActionAccountFragmentToLoginFragment as ContactSupportAction
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FragmentInitAction(val fragment: AccountFragment, val type: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                (fragment.activity as MainActivity).findViewById<FloatingActionButton>(R.id.fab_bnv)
            }

            1 -> {
                val activity = fragment.requireActivity() as MainActivity
                // A chat session is created only when the activity has no web view yet, and this
                // happens before any cleanup is launched.
                if (activity.webView == null) {
                    Log.d("LogData", "webView not initialized yet")
                    activity.createChatSession()
                }
                // Each cleanup below is launched separately in its own scope and never awaited, so
                // the navigation at the end runs without waiting for any of them, and they may
                // finish in any order.
                activity.lifecycleScope.launch { activity.cleanUpUserSession() }
                val accountViewModel = fragment.accountViewModel
                accountViewModel.viewModelScope.launch {
                    accountViewModel.saveEntryState("")
                }
                val userIdViewModel = fragment.coreViewModel
                userIdViewModel.viewModelScope.launch {
                    userIdViewModel.deleteUserId()
                }
                val tokenViewModel = fragment.coreViewModel
                tokenViewModel.viewModelScope.launch {
                    tokenViewModel.deleteAppToken()
                }

                // The user and the profile are read as snapshots at this moment; the deletion of
                // whichever one is null is skipped.
                val user = fragment.accountViewModel.loginState.asStateFlow().value.user
                if (user != null) {
                    val userViewModel = fragment.accountViewModel
                    userViewModel.viewModelScope.launch {
                        userViewModel.deleteUser(user)
                    }
                }
                val profile = fragment.accountViewModel.profileState.asStateFlow().value.profile
                if (profile != null) {
                    val profileViewModel = fragment.accountViewModel
                    profileViewModel.viewModelScope.launch {
                        profileViewModel.deleteProfile(profile)
                    }
                }

                val chatViewModel = fragment.chatViewModel
                // Only the JSON file cleanup is moved to Dispatchers.IO; the other launches use
                // their scope's own dispatcher.
                chatViewModel.viewModelScope.launch(Dispatchers.IO) {
                    chatViewModel.clearAllJsonFiles()
                }
                val action = ActionOnlyNavDirections(R.id.action_accountFragment_to_alertDialogFragment)
                NavigationHelper.findNavController(fragment).navigateByAction(action, null)
                Unit
            }

            else -> {
                val action = ContactSupportAction()
                // The screen type travels as its enum name string under argScreenType, so the
                // receiving screen has to read that same key.
                action.arguments.put("argScreenType", ScreenType.AccountFragment.name)
                NavigationHelper.findNavController(fragment).navigateByAction(action, null)
                Unit
            }
        }
    }
}
