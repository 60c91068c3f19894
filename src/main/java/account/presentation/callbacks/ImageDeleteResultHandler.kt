/*
 * Reacts to the result of deleting a profile image. On success it shows a toast, navigates up,
 * reloads the user's own profile and then observes profileState, so that ProfileImageLoader
 * redraws from each new state. Any other event is ignored.
 */
package account.presentation.callbacks

import android.widget.Toast

import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment

import app.profile.ImageEvent
import app.flow2.FlowExtensions
import app.profile.SuccessValue
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

import kotlinx.coroutines.flow.asStateFlow

    suspend fun ImageDeleteResultHandler(fragment: ViewProfileImageFragment, result: ImageEvent) {

        when (result) {
            is SuccessValue -> {
                // If successMsg is null, the toast falls back to a fixed message.
                Toast.makeText(
                    fragment.requireContext(),
                    result.successMsg ?: "Image Deleted Successfully",
                    Toast.LENGTH_SHORT
                ).show()
                NavigationHelper.findNavController(fragment).navigateUp()
                // The user id is read from the state flow's current value and converted to Int.
                fragment.accountViewModel.loadOwnProfile(fragment.coreViewModel.userId
                    .asStateFlow().value.toInt())
                FlowExtensions.observe(fragment, fragment.accountViewModel.profileState.asStateFlow()) {
                    ProfileImageLoader(fragment, it)
                }
            }

            else -> {}
        }
}
