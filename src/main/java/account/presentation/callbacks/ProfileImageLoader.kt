/*
 * Loads the profile thumbnail into the viewer's image view with a crop transform and a default
 * avatar placeholder, then logs the url. When the url is null, it passes that null to
 * observeUiState.
 */
package account.presentation.callbacks

import android.util.Log

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment

import app.image.ImageLoader
import androidx.appcompat.widget.AppCompatImageView
import app.formstate.ProfileState
import app.image.transform.CropTransform

suspend fun ProfileImageLoader(fragment: ViewProfileImageFragment,
                               data: ProfileState,) {
    val _binding = fragment.b!!; with(_binding) {

        // Because of the safe calls, res is null when either the profile or its thumbnail url is
        // null.
        val res = data.profile?.thumbnailImgUrl
        ImageLoader.loadImage(
            third as AppCompatImageView,
            res,
            R.drawable.ic_default_dp,
            transform = CropTransform.DEFAULT,
            context = fragment.requireContext()
        )
        Log.d("LogData","ViewProfileImageFragment ${(data.profile?.thumbnailImgUrl)}")

        // no thumbnail yet: hand the missing url back to the fragment
        if (data.profile?.thumbnailImgUrl == null) {
            fragment. observeUiState(data.profile?.thumbnailImgUrl)
        }
    }
}
