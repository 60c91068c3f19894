/*
 * Fills the edit-profile form from a ProfileState. When a profile is present, name and phone fall
 * back to the logged-in user's values if the profile's are null or empty, and the other fields are
 * copied unchanged. With no profile, it hands loginState to FlowExtensions.observe and fills only
 * name and phone from the observed user.
 */
package account.presentation.callbacks

import android.util.Log
import app.formstate.ProfileState
import com.peltebex.imyanmarmarket.account.presentation.fragments.EditProfileFragment
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.asStateFlow

class EditProfileCollector(private val fragment: EditProfileFragment) {
    suspend operator fun invoke(state: ProfileState) {
        state.profile?.let { profile ->
            Log.i("EditProfile", "profile: $profile")
            with(profile) {
                fragment.binding.nameInput.setText(
                    this.name?.takeIf { it.isNotEmpty() } ?: run {
                    val user = fragment.accountViewModel.loginState.asStateFlow().value.user
                    user?.name
                } ?: ""
                )
                fragment.binding.phoneInput.setText(
                    this.phone?.takeIf { it.isNotEmpty() } ?: run {
                    // The same snapshot read as for name, done separately, so both fields use the
                    // user state as of this call.
                    val user = fragment.accountViewModel.loginState.asStateFlow().value.user
                    user?.phone
                } ?: ""
                )
                // These fields have no fallback to the user and are passed exactly as the profile
                // holds them.
                fragment.binding.addressInput.setText(address)
                fragment.binding.facebookInput.setText(facebook)
                fragment.binding.tiktokInput.setText(tiktok)
                fragment.binding.telegramInput.setText(telegram)
                fragment.binding.viberInput.setText(viber)
                fragment.binding.websiteInput.setText(website)
            }
        } ?: run {
            // No flag guards this call, so each state that arrives without a profile passes
            // loginState to observe again.
            FlowExtensions.observe(fragment, fragment.accountViewModel.loginState.asStateFlow()) { state ->
                val user = state.user
                Log.i("EditProfile", "user: $user")
                fragment.binding.nameInput.setText(user?.name ?: "")
                fragment.binding.phoneInput.setText(user?.phone ?: "")
            }
        }
    }
}
