/*
 * Handles a click on the register screen by the action code fixed at construction. Code 0 sends
 * RegisterSubmitted through authViewModel, 1 navigates to login through the generated action, and
 * every other code navigates up.
 */
package app.auth.ui

import android.view.View
import app.auth.events.RegisterSubmitted
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.navigateByAction
import com.peltebex.imyanmarmarket.auth.presentation.fragments.RegisterFragment

internal class RegisterClickListener(
    private val fragment: RegisterFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Forward event to ViewModel
                fragment.authViewModel.launchTokenAction(RegisterSubmitted)
            }
            1 -> {
                // Unlike the login-to-register path, no arguments are added to this action before
                // navigating.
                val loginAction = ActionRegisterFragmentToLoginFragment()
                NavigationHelper.findNavController(fragment).navigateByAction(loginAction, null)
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
        }
    }
}
