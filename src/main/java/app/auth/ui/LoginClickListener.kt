/*
 * Handles one click on the login screen, chosen by the action code fixed at construction. Code 0
 * submits the login through the view model, 1 opens registration carrying the current
 * argScreenType, 2 navigates by a fixed action id, and any other code navigates up.
 */
package app.auth.ui

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.auth.events.LoginSubmitted
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.navigateByAction
import com.peltebex.imyanmarmarket.auth.presentation.fragments.LoginFragment

internal class LoginClickListener(
    private val fragment: LoginFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Forward login action to ViewModel
                fragment.viewModel.launchEntryAction(LoginSubmitted)
            }
            1 -> {
                // argScreenType may be null and is forwarded as is, so the register screen
                // receives the same value the login screen got.
                val registerscreen: String? = fragment.navArgs.value.argScreenType
                val navAction = ActionLoginFragmentToRegisterFragment()
                navAction.arguments["argScreenType"] = registerscreen
                NavigationHelper.findNavController(fragment).navigateByAction(navAction, null)
            }
            2 -> {
                val forgotAction = ActionOnlyNavDirections(2131296377)
                NavigationHelper.findNavController(fragment).navigateByAction(forgotAction, null)
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
        }
    }
}
