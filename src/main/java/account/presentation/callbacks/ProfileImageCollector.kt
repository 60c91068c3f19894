/*
 * Handles ProfileUiState the same way as ProfileCoverCollector but drives loadingBar instead of
 * progressBar. Loading shows the bar, and success or failure hides it and toasts the message or
 * its default text.
 */
package account.presentation.callbacks

import android.view.View
import android.widget.Toast
import app.profile.FailedInfo
import app.profile.ProfileUiLoading
import app.profile.ProfileUiState
import app.profile.SuccessInfo
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment

class ProfileImageCollector(private val fragment: ProfileFragment) {
    suspend operator fun invoke(state: ProfileUiState) {
        when (state) {
            is FailedInfo -> {
                // binding!! throws if the binding is already null when this state is collected.
                fragment.binding!!.loadingBar.visibility = View.GONE
                Toast.makeText(fragment.requireContext(), state.errorMsg ?: "Failed", Toast.LENGTH_SHORT).show()
            }

            is SuccessInfo -> {
                fragment.binding!!.loadingBar.visibility = View.GONE
                // A null successMsg shows "Image updated successfully" instead.
                Toast.makeText(fragment.requireContext(), state.successMsg ?: "Image updated successfully", Toast.LENGTH_SHORT).show()
            }

            ProfileUiLoading -> {
                fragment.binding!!.loadingBar.visibility = View.VISIBLE
            }

            else -> {}
        }
    }
}
