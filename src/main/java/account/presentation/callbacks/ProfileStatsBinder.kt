/*
 * Fills the profile header's title and post counts from a UserState, but only while the view
 * model's profileState holds no profile, so a profile already bound by ProfileInfoBinder is not
 * overwritten.
 */
package account.presentation.callbacks

import app.formstate.UserState
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import kotlinx.coroutines.flow.asStateFlow

class ProfileStatsBinder(private val fragment: ProfileFragment) {
    suspend operator fun invoke(state: UserState) {
        if (fragment.accountViewModel.profileState.asStateFlow().value.profile == null) {
            val profile = state.user
            fragment.binding!!.titleView.setText(profile?.name)
            val size = fragment.binding!!
            // buyCount holds userSellPostsCount, is 0 when the user or the count is null, and
            // feeds countView.
            val buyCount = profile?.userSellPostsCount ?: 0
            size.countView.setText(
                if (profile != null && buyCount == 1) {
                    fragment.getString(2131951934, buyCount)
                } else {
                    fragment.getString(2131951933, buyCount)
                }
            )
            // A null user formats 0 with the second resource; a user with exactly 1 buy post gets
            // the first.
            fragment.binding!!.subtitleView.setText(
                if (profile != null && profile.userBuyPostsCount == 1) {
                    fragment.getString(2131951930, profile.userBuyPostsCount)
                } else {
                    fragment.getString(2131951929, profile?.userBuyPostsCount ?: 0)
                }
            )
        }
    }
}
