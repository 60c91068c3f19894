/*
 * Maps an integer kind to one small action on an untyped receiver, so one callable class can stand
 * in for many different callbacks. invoke casts the receiver to the fragment or service that kind
 * expects. It then either starts work and returns Unit, or builds and returns a helper tied to
 * that receiver's context. Nothing checks that kind and receiver match until invoke runs.
 */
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
import com.peltebex.imyanmarmarket.chat.data.notification.MyFirebaseMessagingService
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import provider.ChatContextProvider as ChatJsBridge

// Runs one of several small deferred computations on the receiver, chosen by kind.
class ProfileActionDispatcher(
    val receiver: Any,
    val kind: Int,
) : () -> Any? {

    /**
     * Each kind casts receiver to its own type; a receiver of another type throws
     * ClassCastException. Kinds 12 and 28 cast to a view and a holder that exist nowhere and wait
     * in ProfileActionDispatcherPending.kt; the library kinds are in ProfileActionDispatcherLibrary.kt.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = receiver as DeleteAccountFragment
                val model = fragment.accountViewModel
                // The token is read once from the state flow's current value, so a later token
                // change does not reach this request; the "Bearer " prefix is the standard HTTP
                // Authorization scheme.
                val s = "Bearer " + fragment.coreViewModel.accessToken.asStateFlow().value
                val action = SubmitTokenAction(s)
                // Runs on viewModelScope with the IO dispatcher, so the deletion outlives this
                // fragment but is cancelled when the view model is cleared; invoke returns before
                // it finishes.
                model.viewModelScope.launch(Dispatchers.IO) { DeleteAccountTask(action, model) }
                // Unit is returned instead of the launched Job, so callers cannot wait on the
                // deletion.
                Unit
            }

            // requireContext throws IllegalStateException if the fragment is not attached when
            // invoke runs.
            1 -> LanguagePreferences((receiver as LanguageSettingFragment).requireContext())

            // Kinds 2 to 4 only call retry() on that fragment's adapter and return Unit.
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

            // A service has no requireContext, so its application context is used instead.
            15 -> ChatJsBridge((receiver as MyFirebaseMessagingService).applicationContext)
            20 -> ChatJsBridge((receiver as ChatListFragment).requireContext())
            12, 28 -> TODO("kind $kind waits in ProfileActionDispatcherPending.kt")
            else -> TODO("kind $kind is a library callback, kept in ProfileActionDispatcherLibrary.kt")
        }
    }
}
