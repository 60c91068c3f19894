/*
 * Starts a sell-list fetch for each emitted token, passing the token along with the current user
 * id and Bearer access token; results go to handler type 3, which writes them into the action bar
 * title.
 */
package account.presentation.callbacks

import androidx.lifecycle.viewModelScope
import app.retry.UserSellListFetcher
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MySellPostsTokenLoader(private val fragment: MySellPostsFragment) : suspend (String) -> Unit {
    override suspend fun invoke(token: String) {
        // launch returns at once, so collection is not held up, and a new token starts another
        // fetch without cancelling earlier ones.
        fragment.accountViewModel.viewModelScope.launch {
            UserSellListFetcher(
                fragment.accountViewModel,
                (fragment.coreViewModel.userId.asStateFlow().value as Int),
                "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                token,
                MySellPostsStateHandler(fragment, 3)
            )(this)
        }
    }
}
