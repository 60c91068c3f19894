/*
 * Reacts to an image-delete result. On SuccessValue it shows a toast, leaves the screen, reloads
 * the user's own profile and binds the new profile state to ProfileThumbnailLoader; any other
 * ImageEvent is ignored.
 */
package account.presentation.callbacks

import android.widget.Toast
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment
import app.profile.ImageEvent
import app.profile.SuccessValue
import app.flow2.FlowExtensions.collectFlow
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController as NavControllers
import kotlinx.coroutines.flow.asStateFlow

class ImageDeleteEventHandler(
    val fragment: ViewProfileImageFragment
) : suspend (ImageEvent) -> Unit {
    override suspend fun invoke(result: ImageEvent) {
        if (result is SuccessValue) {
            Toast.makeText(
                fragment.requireContext(),
                result.successMsg ?: "Image Deleted Successfully",
                Toast.LENGTH_SHORT
            ).show()
            NavControllers(fragment).popBackStack()
            // The reload uses the user id as it stands at this moment; profileState is collected
            // afterwards, and ProfileThumbnailLoader runs for each state it emits.
            fragment.accountViewModel.loadOwnProfile(fragment.coreViewModel.userId.asStateFlow().value)
            val flow = fragment.accountViewModel.profileState.asStateFlow()
            collectFlow(
                fragment, flow,
                ProfileThumbnailLoader(fragment)
            )
        }
    }
}
