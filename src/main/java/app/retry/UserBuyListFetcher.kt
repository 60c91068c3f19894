/*
 * Loads the user buy list as a paging flow for the given page, token and filter, retries I/O
 * failures with kind 0 of IoRetryPredicate, and stores each emitted PagingData through
 * UserBuyListCollector.
 */
package app.retry

import androidx.paging.cachedIn
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class UserBuyListFetcher(
    private val viewModel: AccountViewModel,
    private val page: Int,
    private val token: String,
    private val filter: String?,
    private val buyListTotal: (Int) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.accountRepository.buy

        // cachedIn ties the paging cache to the caller's scope, and flowOn runs the upstream on
        // Dispatchers.IO.
        val flow = repo.api.getUserBuyList(page, token, filter, buyListTotal).cachedIn(scope)
            .flowOn(Dispatchers.IO)
            .retryWhen(IoRetryPredicate(0, viewModel)::invoke)

        // collectLatest cancels an unfinished collector call when newer PagingData arrives.
        flow.collectLatest(UserBuyListCollector(viewModel)::invoke)
    }
}
