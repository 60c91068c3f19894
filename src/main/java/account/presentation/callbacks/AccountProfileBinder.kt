/*
 * Shows a profile's name and thumbnail in the account fragment for each profile state it receives,
 * and falls back to the current login state when the profile gives no name.
 */
package account.presentation.callbacks

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import app.formstate.ProfileState
import kotlinx.coroutines.flow.asStateFlow

class AccountProfileBinder(val fragment: AccountFragment) {
    @Suppress("unused")
    suspend operator fun invoke(state: ProfileState) {
        // Fall back to the logged-in user's name when the profile has none
        val name = state.profile?.name
            ?: fragment.accountViewModel.loginState.asStateFlow().value.user?.name
        // The name can still be null here when neither the profile nor the logged-in user has one.
        fragment.binding!!.nameView.setText(name)
        // Glide loads the thumbnail into imageButton, caches the decoded resource on disk and
        // shows the default profile drawable meanwhile; a missing profile makes the URL null.
        Glide.with(fragment.requireContext())
            .asDrawable()
            .load(state.profile?.thumbnailImgUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.ic_default_profile)
            .into(fragment.binding!!.imageButton)
    }
}
