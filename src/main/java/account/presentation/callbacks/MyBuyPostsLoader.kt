package account.presentation.callbacks

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import app.retry.UserBuyListFetcher
import com.peltebex.imyanmarmarket.base.StringFormatter
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the user's buy posts for one type filter, reading the user id and token as they stand when
 * it is invoked.
 */
class MyBuyPostsLoader(
    val fragment: MyBuyPostsFragment
) : suspend (String?) -> Unit {
    override suspend fun invoke(type: String?) {
        val model = fragment.accountViewModel
        val userId = fragment.coreViewModel.userId.asStateFlow().value
        // The token is passed through StringFormatter with "Bearer " to build the auth value for
        // the fetch.
        val auth = StringFormatter.format(fragment.coreViewModel.token.asStateFlow().value, "Bearer ")
        val listener = MyBuyPostsStateListener(fragment, 3)
        model.viewModelScope.launch(
            block = UserBuyListFetcher(
                model,
                userId,
                auth,
                type,
                listener
            )
        )
    }
}
