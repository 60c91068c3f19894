package app.auth.ui

import android.view.View
import app.auth.events.NewPasswordAction
import app.flow2.NavigationHelper
import com.peltebex.imyanmarmarket.auth.presentation.fragments.NewPasswordFragment

/**
 * Action 0 sends NewPasswordAction.Submit to the view model, and every other value navigates up.
 */
internal class NewPasswordClickListener(
    private val fragment: NewPasswordFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Forward submit action to ViewModel
                fragment.viewModel.sendPasswordEvent(NewPasswordAction.Submit)
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
        }
    }
}
