/*
 * Turns profile state values into image-picker launches. The fragment passes each state to
 * collect, which starts the matching launcher that the fragment holds.
 */
package account.presentation.callbacks

import app.profile.PickCoverImage
import app.profile.PickImage
import app.profile.ProfileEvent as ProfileState
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment

/** Launches the cover or profile image picker when the profile state asks for it. */
class ProfileStateCollector(val fragment: ProfileFragment) {
    fun collect(profileState: ProfileState) {
        // Equality matches only these two states; any other state does nothing.
        if (profileState == PickCoverImage) {
            // ImageOnly limits the picker to still images.
            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            fragment.pickCoverImageLauncher.launch(request)
        } else if (profileState == PickImage) {
            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            fragment.pickImageLauncher.launch(request)
        }
    }
}
