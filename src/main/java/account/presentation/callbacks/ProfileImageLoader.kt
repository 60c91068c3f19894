package account.presentation.callbacks

import android.util.Log

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment

import extensions.ImageLoader
import app.formstate.ProfileState
import transformations.Cropped

suspend fun ProfileImageLoader(fragment: ViewProfileImageFragment,
                               data: ProfileState,) {
    val _binding = fragment.binding; with(_binding) {

        // A null profile also yields a null url; it is still passed to the loader.
        val res = data.profile?.thumbnailImgUrl
        ImageLoader.loadImage(
            profileImage,
            res,
            R.drawable.ic_place_holder,
            transformation = Cropped.CropTransform,
            context = fragment.requireContext()
        )
        Log.d("LogData","ViewProfileImageFragment ${(data.profile?.thumbnailImgUrl)}")

        // no thumbnail yet: hand the missing url back to the fragment
        if (data.profile?.thumbnailImgUrl == null) {
            fragment. observeUiState(data.profile?.thumbnailImgUrl)
        }
    }
}
