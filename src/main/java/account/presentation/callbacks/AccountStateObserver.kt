/*
 * Collects the account fragment's user id flow and hands each value to ChatCountCollector;
 * collectLatest cancels unfinished handling of an older id when a newer one arrives.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class AccountStateObserver(private val accountFragment: AccountFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        accountFragment.coreViewModel.userId.asStateFlow().collectLatest(ChatCountCollector(accountFragment))
    }
}
