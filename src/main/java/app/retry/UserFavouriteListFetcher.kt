/*
 * Loads the user favourites list as a paging flow from the token and a fixed post type callback,
 * retries I/O failures with kind 1 of IoRetryPredicate, and stores each emitted PagingData in
 * settingsState through UserFavouriteListCollector.
 */
package app.retry

import androidx.paging.cachedIn
import account.presentation.callbacks.logPostTypeCallback
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class UserFavouriteListFetcher(
    private val viewModel: AccountViewModel,
    private val token: String
) {
    // Fixed callback passed as the post type argument of the favourites request
    private val postType:        (String) -> Unit = logPostTypeCallback

    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.accountRepository.favourite
        val user      = repo.api.getUserFavouriteList(token, postType)
        // The cache lives in the caller's scope, and the request side runs on Dispatchers.IO.
        val apiFlow   = user.cachedIn(scope)
            .flowOn(Dispatchers.IO)
            .retryWhen(IoRetryPredicate(1, viewModel)::invoke)
        // Only the newest PagingData is sure to finish storing, since collectLatest cancels an
        // unfinished earlier call.
        apiFlow.collectLatest(UserFavouriteListCollector(viewModel)::invoke)
    }
}
