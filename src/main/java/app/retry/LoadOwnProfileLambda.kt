package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Loads the own profile on the IO dispatcher and hands every emitted state
 * to the view model's state collector.
 */
suspend fun AccountViewModel.LoadOwnProfileLambda(userId: Int) {
    // Only the repository flow moves to IO; the collector still runs in the caller's context.
    accountRepository.ownProfileUseCase.repository.getOwnProfile(userId)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(this, 2))
}
