/*
 * One click listener class serves two buttons on the edit-profile screen, chosen by the action
 * number given at construction. Action 0 navigates up, and any other value submits the current
 * access token to the account view model.
 */
package account.presentation.callbacks

import android.view.View
import app.profile.SubmitToken
import com.peltebex.imyanmarmarket.account.presentation.fragments.EditProfileFragment
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.asStateFlow
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

class EditProfileClickListener(private val fragment: EditProfileFragment,
                               private val action: Int
                               ) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // For example, action 0 navigates up, while 1 or -1 both take the submit branch.
        when(action) {
            0 -> {
                findNavController(fragment).navigateUp()
            }
            else -> {
                // The token is read from coreViewModel at click time, so the latest value is used,
                // and the "Bearer " prefix is added to it.
                fragment.accountViewModel.submitToken(
                    submitTokenToken = SubmitToken(
                        "Bearer " + (fragment.coreViewModel as CoreViewModel).accessToken.asStateFlow().value
                    )
                )
            }
        }
    }
}
