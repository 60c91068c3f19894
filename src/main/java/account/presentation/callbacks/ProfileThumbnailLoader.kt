/*
 * For each profile state, logs the thumbnail cover URL and then loads it into an image view with a
 * crop transform and the default cover drawable.
 */
package account.presentation.callbacks

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment
import app.formstate.ProfileState
import app.image.ImageLoader
import app.image.transform.CropTransform

class ProfileThumbnailLoader(
    val fragment: ViewProfileImageFragment
) : suspend (ProfileState) -> Unit {
    override suspend fun invoke(s: ProfileState) {
        val profile = s.profile
        Log.d("LogData", "ViewProfileImageFragment ${profile?.thumbnailCoverUrl}")
        val binding = fragment.b!!
        // A null profile and a profile without a thumbnail both pass a null URL here.
        ImageLoader.loadImage(binding.third as AppCompatImageView,
            profile?.thumbnailCoverUrl, com.peltebex.imyanmarmarket.R.drawable.ic_default_cover,
            transform = CropTransform.DEFAULT,
            context = fragment.requireContext()
        )
        // When no URL was available, the fragment's observeUiState is also called; its argument is
        // then always null.
        if (profile?.thumbnailCoverUrl == null) {
            fragment.observeUiState(profile?.thumbnailCoverUrl)
        }
    }
}
