package account.presentation.callbacks

import android.widget.Toast

import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment

import app.profile.ImageEvent
import extensions.collectLatestUiState
import navigation.NavigationHelper

import kotlinx.coroutines.flow.asStateFlow

    /**
     * Only SuccessValue is handled; every other event is ignored.
     */
    suspend fun ImageDeleteResultHandler(fragment: ViewProfileImageFragment, result: ImageEvent) {

        when (result) {
            is ImageEvent.SuccessValue -> {
                Toast.makeText(
                    fragment.requireContext(),
                    result.successMsg ?: "Image Deleted Successfully",
                    Toast.LENGTH_SHORT
                ).show()
                // Leaves the image screen, then resets the profile flow for the current user.
                NavigationHelper.findNavController(fragment).navigateUp()
                fragment.accountViewModel.resetMyProfileDetailsFlow(fragment.coreViewModel.userId
                    .asStateFlow().value.toInt())
                // collectLatest cancels an unfinished image load when a newer profile state
                // arrives.
                fragment.collectLatestUiState(fragment.accountViewModel.myProfileDetailsFlow.asStateFlow()) {
                    ProfileImageLoader(fragment, it)
                }
            }

            else -> {}
        }
}
