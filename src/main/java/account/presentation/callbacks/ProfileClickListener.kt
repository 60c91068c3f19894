/*
 * Dispatches clicks on the profile screen by an integer mode fixed at construction. The branches
 * pick a cover or profile image, open a message dialog, go back, open a user's profile through a
 * deep link, or show the cover or profile image in a viewer. Each branch reads the fragment's view
 * models and navigation arguments, then acts through the fragment's nav controller, its
 * activity-result launchers or a dialog helper. Most branches first set the account view model's
 * status to COVER, PROFILE or NONE; modes 1 and 2 leave it as it is.
 */
package account.presentation.callbacks

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.flow2.navigateByAction
import app.profile.PickCoverImage as LoadCoverAction
import app.profile.PickImage as LoadProfileAction
import app.profile.AuthStatus as ProfileFetchState
import util.AuthAction
import app.dialog.DialogHelper
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileClickListener(private val fragment: ProfileFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {

        // Both picker branches build their request with this media type, so only images can be
        // chosen.
        val mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
        when (mode) {
            // The status is set synchronously, but the cover-pick event is sent in a launched
            // coroutine, so the picker can open before that event is delivered.
            5 -> {
                fragment.accountViewModel.setStatus(ProfileFetchState.COVER)
                fragment.accountViewModel.viewModelScope.launch {
                    fragment.accountViewModel.sendEvent(LoadCoverAction)
                }
                val req = PickVisualMediaRequest(mediaType)
                fragment.pickCoverImageLauncher.launch(req)
            }

            // This mirrors mode 5 for the profile image, using the PROFILE status, the
            // profile-pick event and the separate pickImageLauncher.
            4 -> {
                fragment.accountViewModel.setStatus(ProfileFetchState.PROFILE)
                fragment.accountViewModel.viewModelScope.launch {
                    fragment.accountViewModel.sendEvent(LoadProfileAction)
                }
                val req = PickVisualMediaRequest(mediaType)
                fragment.pickImageLauncher.launch(
                    req,
                )
            }

            // Clears the status and opens the message dialog destination without extra navigation
            // options.
            3 -> {
                fragment.accountViewModel.setStatus(ProfileFetchState.NONE)
                val messageAction = ActionOnlyNavDirections(
                    R.id.message_dialog,
                )
                fragment.findNavController().navigateByAction(
                    messageAction,
                    null,
                )
            }

            2 -> {
                fragment.findNavController().navigateUp()
            }

            1 -> {

                val itemCount = fragment.coreViewModel.userId.asStateFlow().value
                val itemCount2 = itemCount.toInt()

                // A value of zero does not navigate. Instead it shows a dialog with OK and skip
                // buttons whose action is ProfileFragmentAction in mode 0; the second callback
                // does nothing.
                if (itemCount2 != 0) {
                    // Re-emit the current sell state
                    val sellViewModel = fragment.sellViewModel
                    sellViewModel.imageState.value = fragment.sellViewModel.imageState.asStateFlow().value
                    val gson = Gson()
                    // The deep link carries one user object as JSON. When argScreenType is exactly
                    // BuyDetailFragment it is argUserDetail; otherwise it is the user of the
                    // current sell post detail, which is null when there is no post detail.
                    val profileUri = Uri.parse(
                        AuthAction.buildDeepLinkUrl(
                            "",
                            "",
                            gson.toJson(
                                if (fragment.args.argScreenType == "BuyDetailFragment") {
                                    // Both branches log argUserDetail, even though only this
                                    // branch serialises it.
                                    Log.d(
                                        "LogData",
                                        "ProfileFragment: BuyDetailData = ${fragment.args.argUserDetail}",
                                    )
                                    fragment.args.argUserDetail
                                } else {
                                    Log.d(
                                        "LogData",
                                        "ProfileFragment: BuyDetailData case2 = ${fragment.args.argUserDetail}",
                                    )
                                    val data =
                                        fragment.sellViewModel.imageState.asStateFlow().value.sellPostDetail
                                    // A missing sell post detail yields null here, and that null
                                    // is what gets passed to Gson.
                                    data?.user
                                },
                            ),
                        ),
                    )
                    fragment.findNavController().navigate(profileUri)
                } else {
                    DialogHelper.show(
                        fragment.requireContext(),
                        fragment.layoutInflater,
                        R.drawable.dialog_icon_success,
                        fragment.getString(R.string.describe_the_item_first),
                        fragment.getString(R.string.enter_item_description_first),
                        fragment.getString(R.string.ok),
                        true,
                        fragment.getString(R.string.skip),
                        true,
                        ProfileFragmentAction(fragment, 0),
                        {},
                    )
                }
            }

            // Mode 0 and the final fallback both clear the status, set refreshing and open the
            // image viewer. They differ only in which URL they read (mediumCoverUrl here,
            // mediumImgUrl there) and in argProfileType.
            0 -> {
                fragment.accountViewModel.setStatus(ProfileFetchState.NONE)
                fragment.accountViewModel.setRefreshing(true)
                val action = ActionProfileFragmentToViewProfileImageFragment().apply {
                    // The URL comes from profileState when isSameUser is true and from
                    // registerState otherwise. A missing profile puts null into argsMap.
                    argsMap["argViewImage"] = if (fragment.isSameUser) {
                        fragment.accountViewModel.profileState.asStateFlow().value.profile?.mediumCoverUrl
                    } else {
                        fragment.accountViewModel.registerState.asStateFlow().value.profile?.mediumCoverUrl
                    }
                    // Any argUserType other than exactly "own", including null, is passed on as
                    // "other".
                    argsMap["argUserType"] = if (fragment.args.argUserType == "own") "own" else "other"
                    argsMap["argProfileType"] = "cover_img"
                }
                fragment.findNavController().navigateByAction(
                    action,
                    null,
                )
            }

            else -> {
                // Every mode not matched above, including negative values, opens the profile image
                // rather than the cover.
                fragment.accountViewModel.setStatus(ProfileFetchState.NONE)
                fragment.accountViewModel.setRefreshing(true)
                val action = ActionProfileFragmentToViewProfileImageFragment().apply {
                    argsMap["argViewImage"] = if (fragment.isSameUser) {
                        fragment.accountViewModel.profileState.asStateFlow().value.profile?.mediumImgUrl
                    } else {
                        fragment.accountViewModel.registerState.asStateFlow().value.profile?.mediumImgUrl
                    }
                    argsMap["argUserType"] = if (fragment.args.argUserType == "own") "own" else "other"
                    argsMap["argProfileType"] = "profile_img"
                }
                fragment.findNavController().navigateByAction(
                    action,
                    null,
                )
            }
        }
    }
}
