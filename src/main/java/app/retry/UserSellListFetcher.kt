/*
 * Loads the user sell list as a paging flow for the given page, token and filter, retries I/O
 * failures with kind 2 of IoRetryPredicate, and stores each emitted PagingData in itemsState
 * through UserSellListCollector.
 */
package app.retry

import androidx.paging.cachedIn
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

class UserSellListFetcher(
    private val viewModel: AccountViewModel,
    private val page: Int,
    private val token: String,
    private val filter: String?,
    private val sellListTotal: (Int) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.accountRepository.sell

        // cachedIn keeps the paging data for the caller's scope, and flowOn runs the upstream on
        // Dispatchers.IO.
        val flow = repo.api.getUserSellList(page, token, filter, sellListTotal).cachedIn(scope)
            .flowOn(Dispatchers.IO)
            .retryWhen(IoRetryPredicate(2, viewModel)::invoke)

        // collectLatest cancels a still-running store when newer PagingData arrives.
        flow.collectLatest(UserSellListCollector(viewModel)::invoke)
    }
}
