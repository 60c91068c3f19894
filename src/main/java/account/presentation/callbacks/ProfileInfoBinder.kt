/*
 * Fills the profile header from a ProfileState: post-count labels and the title when a profile is
 * present, then the avatar, the cover or both, chosen by the view model's statusState. The title
 * depends on the login state and on the view model's profileState. Image loading runs even without
 * a profile and then passes null URLs.
 */
package account.presentation.callbacks

import android.util.Log
import app.formstate.ProfileState
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.image.ImageLoader
import kotlinx.coroutines.flow.asStateFlow
import app.profile.AuthStatus as ProfileFetchState

class ProfileInfoBinder(private val fragment: ProfileFragment) {
    suspend operator fun invoke(state: ProfileState) {
        if (state.profile != null) {
            // Each count label uses one string resource for exactly 1 and another otherwise: a
            // count of 1 uses the first, 3 formats 3 into the second, and a null count formats 0
            // into the second.
            fragment.binding!!.countView.setText(
                if (state.profile.userSellPostsCount == 1) {
                    fragment.getString(
                        2131951934,
                        state.profile.userSellPostsCount
                    )
                } else {
                    fragment.getString(
                        2131951933,
                        state.profile.userSellPostsCount ?: 0
                    )
                }
            )
            // The same rule applies to userBuyPostsCount in subtitleView, while countView holds
            // userSellPostsCount.
            fragment.binding!!.subtitleView.setText(
                if (state.profile.userBuyPostsCount == 1) {
                    fragment.getString(
                        2131951930,
                        state.profile.userBuyPostsCount
                    )
                } else {
                    fragment.getString(
                        2131951929,
                        state.profile.userBuyPostsCount ?: 0
                    )
                }
            )
            val loginUser =
                fragment.accountViewModel.loginState.asStateFlow().value.user
            // state.profile.name is shown when either the login user's profile name or
            // profileState's profile name is non-null; only when both are null does the login
            // user's own name appear, giving null text if loginUser is null.
            fragment.binding!!.titleView.setText(
                if (loginUser?.profile?.name != null) {
                    state.profile.name
                } else if (fragment.accountViewModel.profileState.asStateFlow().value.profile?.name != null) {
                    state.profile.name
                } else {
                    loginUser?.name
                }
            )
        }
        // These log calls only trace which branch runs and do not change what is bound.
        Log.d("LogData", "ProfileFragment Case9")
        Log.d(
            "LogData",
            "ProfileFragment: " + fragment.accountViewModel.statusState.asStateFlow().value + " , " + ProfileFetchState.PROFILE
        )
        // PROFILE reloads only the avatar and COVER only the cover; any other status reloads both.
        if (fragment.accountViewModel.statusState.asStateFlow().value == ProfileFetchState.PROFILE) {
            Log.d("LogData", "ProfileFragment Case10")
            Log.i("ProfileFragment1", "bindOwnProfileData: called with Launch Mode - Profile")
            ImageLoader.load(
                fragment.binding!!.avatarImage, state.profile?.thumbnailImgUrl, 2131165567, null, null, false, fragment.requireContext()
            )
        } else if (fragment.accountViewModel.statusState.asStateFlow().value == ProfileFetchState.COVER) {
            Log.d("LogData", "ProfileFragment Case11")
            Log.i("ProfileFragment1", "bindOwnProfileData: called with Launch Mode - Cover")
            ImageLoader.loadCover(
                fragment.binding!!.coverImage, state.profile?.thumbnailCoverUrl, 2131165563, null, null, fragment.requireContext()
            )
        } else {
            Log.d("LogData", "ProfileFragment Case12")
            Log.d("LogData", "ProfileFragment: ownProfileStateFlow = ${state.profile?.thumbnailImgUrl}")
            ImageLoader.load(
                fragment.binding!!.avatarImage, state.profile?.thumbnailImgUrl, 2131165567, null, null, false, fragment.requireContext()
            )
            ImageLoader.loadCover(
                fragment.binding!!.coverImage, state.profile?.thumbnailCoverUrl, 2131165563, null, null, fragment.requireContext()
            )
        }
    }
}
