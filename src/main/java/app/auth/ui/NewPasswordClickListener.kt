package app.auth.ui

import android.view.View
import app.auth.events.ResetPasswordSubmitted
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.peltebex.imyanmarmarket.auth.presentation.fragments.NewPasswordFragment

/**
 * Action 0 sends ResetPasswordSubmitted to the view model, and every other value navigates up.
 */
internal class NewPasswordClickListener(
    private val fragment: NewPasswordFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Forward submit action to ViewModel
                fragment.viewModel.launchUserIdAction(ResetPasswordSubmitted)
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
        }
    }
}
