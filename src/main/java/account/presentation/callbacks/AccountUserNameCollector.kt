/*
 * Shows the user's name on the account screen only while no profile is loaded, so a loaded
 * profile's name is not overwritten. A null user clears the text, and a non-UserState argument
 * makes the cast throw.
 */
package account.presentation.callbacks

import app.formstate.ProfileState
import app.formstate.UserState
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import kotlinx.coroutines.flow.asStateFlow

class AccountUserNameCollector(private val fragment: AccountFragment) {
    suspend operator fun invoke(s: Any) {
        val s = s as UserState
        if ((fragment.accountViewModel.profileState.asStateFlow().value as ProfileState).profile == null) {
            fragment.binding!!.nameView.text = s.user?.name
        }
    }
}
