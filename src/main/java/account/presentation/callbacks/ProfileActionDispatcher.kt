package account.presentation.callbacks

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.fragments.DeleteAccountFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.LanguageSettingFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.main.presentation.fragments.CategoryFragment
import app.retry.PasswordOrDeleteAction as DeleteAccountTask
import app.common.LanguagePreferences
import app.profile.SubmitTokenAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Runs one of several small deferred computations on the receiver, chosen by kind.
class ProfileActionDispatcher(
    val receiver: Any,
    val kind: Int,
) : () -> Any? {

    /**
     * Each kind casts receiver to its own type; a receiver of another type throws
     * ClassCastException. Kinds 12, 15, 20 and 28 cast to views and chat pieces not in the build
     * yet and wait in ProfileActionDispatcherPending.kt; the library kinds are gone (README).
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = receiver as DeleteAccountFragment
                val model = fragment.accountViewModel
                // The token is read once here; a later change to it does not reach this request.
                val s = "Bearer " + fragment.coreViewModel.accessToken.asStateFlow().value
                val action = SubmitTokenAction(s)
                // The task runs in the view model's scope, so it is cancelled when that view model
                // is cleared.
                model.viewModelScope.launch(Dispatchers.IO) { DeleteAccountTask(action, model) }
                Unit
            }

            1 -> LanguagePreferences((receiver as LanguageSettingFragment).requireContext())

            2 -> {
                (receiver as MyBuyPostsFragment).myBuyPostsAdapter.retry()
                Unit
            }

            3 -> {
                (receiver as MyFavoriteFragment).myFavoriteAdapter.retry()
                Unit
            }

            4 -> {
                (receiver as MySellPostsFragment).mySellPostsAdapter.retry()
                Unit
            }

            5 -> LanguagePreferences((receiver as CategoryFragment).requireContext())

            else -> TODO("kind $kind waits in ProfileActionDispatcherPending.kt")
        }
    }
}
