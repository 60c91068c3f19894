/*
 * Maps profile UI states to the progressBar and to toasts. Loading shows the bar, and failure or
 * success hides it and shows the message, with a default text when the message is null. All other
 * states change nothing.
 */
package account.presentation.callbacks

import android.view.View
import android.widget.Toast
import app.profile.FailedInfo
import app.profile.ProfileUiLoading
import app.profile.ProfileUiState
import app.profile.SuccessInfo
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment

class ProfileCoverCollector(private val fragment: ProfileFragment) {
    suspend operator fun invoke(state: ProfileUiState) {
        when (state) {
            is FailedInfo -> {
                // binding!! throws if the fragment's binding is null when a state arrives.
                fragment.binding!!.progressBar.visibility = View.GONE
                // A null errorMsg falls back to "Failed".
                Toast.makeText(fragment.requireContext(), state.errorMsg ?: "Failed", Toast.LENGTH_SHORT).show()
            }

            is SuccessInfo -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                // A null successMsg falls back to "Image updated successfully".
                Toast.makeText(fragment.requireContext(), state.successMsg ?: "Image updated successfully", Toast.LENGTH_SHORT).show()
            }

            ProfileUiLoading -> {
                fragment.binding!!.progressBar.visibility = View.VISIBLE
            }

            else -> {}
        }
    }
}
