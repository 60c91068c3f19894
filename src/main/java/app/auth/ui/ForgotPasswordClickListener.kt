/*
 * Shared click listener for the forgot-password screen. Kind 0 starts sending the reset code, kind
 * 1 pops the back stack, and any other kind navigates up.
 */
package app.auth.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.auth.presentation.fragments.ForgotPasswordFragment
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.auth.events.ResetPasswordEvent
import app.auth.flow.SendCodeHandler
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotPasswordClickListener(
    val fragment: ForgotPasswordFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val c = fragment
                val value: AuthViewModel = c.authViewModel
                val b = ResetPasswordEvent
                // The send runs in the view model's scope on the IO dispatcher, so it outlives
                // this click and is cancelled with the view model rather than with the fragment.
                // SendCodeHandler is built with ResetPasswordEvent and invoked at once.
                value.viewModelScope.launch(Dispatchers.IO) {
                    SendCodeHandler(b, value)()
                }
            }
            1 -> NavigationHelper.findNavController(fragment)
                .popBackStack()
            else -> NavigationHelper.findNavController(fragment)
                .navigateUp()
        }
    }
}
