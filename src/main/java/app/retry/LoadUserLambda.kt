package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Loads a user on the IO dispatcher and hands every emitted state
 * to the view model's state collector.
 */
suspend fun AccountViewModel.LoadUserLambda(userId: Int) {
    // Only getUser runs on IO; with no retry, an upstream exception reaches the caller.
    accountRepository.userUseCase.repository.getUser(userId)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(this, 4))
}
