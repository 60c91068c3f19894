/*
 * Shows a profile state on the profile screen. It loads the cover and avatar images with
 * placeholders, sets the title name and fills in the post counts. It then marks the fragment's
 * profile as loaded.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.formstate.ProfileState
import app.image.ImageLoader

class ProfileScreenUpdater(private val profileFragment: ProfileFragment) {
    suspend operator fun invoke(profileState: ProfileState) {
        // Call this only while the fragment's view binding is set; a null binding throws here.
        val binding = profileFragment.binding!!
        val profile = profileState.profile
        ImageLoader.loadImage(
            binding.coverImage, profile?.thumbnailCoverUrl, R.drawable.bg_wallpaper,
            null, null,
            profileFragment.requireContext()
        )
        val avatarPlaceholders = R.drawable.ic_user_placeholder
        ImageLoader.load(
            binding.avatarImage, profile?.thumbnailImgUrl, avatarPlaceholders,
            null, null, false,
            profileFragment.requireContext()
        )
        // The name comes from the state's profile only when the navigation argument's user detail
        // has a profile with a non-null name. Otherwise it comes from the argument's own name. For
        // example, if the argument's profile has a name but profileState.profile is null, the
        // title gets null.
        val name = if (profileFragment.args.argUserDetail?.profile != null && profileFragment.args.argUserDetail?.profile?.name != null){
            profile?.name
         }else{
            profileFragment.args.argUserDetail?.name
        }
        binding.titleView.setText(name)

        // The counts change only when the state carries a profile, using singular for exactly 1
        // and plural otherwise.
        profile?.let {
            val formatText = if (it.userSellPostsCount == 1) {
                profileFragment.getString(R.string.fmt_s_1, 1)
            } else {
                profileFragment.getString(R.string.fmt_s_1m, it.userSellPostsCount)
            }
            binding.countView.setText(formatText)

            val buyPostFormat = if (it.userBuyPostsCount == 1) {
                profileFragment.getString(R.string.fmt_b_1, 1)
            } else {
                profileFragment.getString(R.string.fmt_b_1m, it.userBuyPostsCount)
            }
            binding.subtitleView.setText(buyPostFormat)
        }
        // Set even when the profile is null and the counts were left unchanged.
        profileFragment.profileLoaded = true
    }
}
