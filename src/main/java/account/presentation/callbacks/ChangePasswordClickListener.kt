/*
 * Handles clicks on the change-password screen, with the action chosen by kind: kind 0 navigates
 * up, and any other kind submits a token request built from the current access token.
 */
package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangePasswordFragment
import app.profile.SubmitTokenRequest
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.asStateFlow

class ChangePasswordClickListener(
    private val fragment: ChangePasswordFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            else -> {
                fragment.accountViewModel.submitRequest(
                    SubmitTokenRequest(
                        "Bearer " + fragment.coreViewModel.accessToken.asStateFlow().value
                    )
                )
            }
        }
    }
}
