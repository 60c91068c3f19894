/*
 * Starts a buy-list fetch for the current user, filtered by the given type, and reports its state
 * to MyBuyPostsStateListener with kind 3.
 */
package account.presentation.callbacks

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import app.retry.UserBuyListFetcher
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyBuyPostsLoader(
    val fragment: MyBuyPostsFragment
) : suspend (String?) -> Unit {
    override suspend fun invoke(type: String?) {
        val model = fragment.accountViewModel
        // User id and token are read once here, before launch, so the fetch uses the values
        // current at invoke time; invoke returns without waiting for the fetch.
        val userId = fragment.coreViewModel.userId.asStateFlow().value
        val auth = "Bearer " + fragment.coreViewModel.accessToken.asStateFlow().value
        val listener = MyBuyPostsStateListener(fragment, 3)
        model.viewModelScope.launch {
            UserBuyListFetcher(
                model,
                userId,
                auth,
                type,
                listener
            )(this)
        }
    }
}
