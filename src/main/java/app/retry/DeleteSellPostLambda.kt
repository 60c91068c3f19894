package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Deletes a sell post on the IO dispatcher, retrying on failure,
 * and hands every emitted state to the view model's state collector.
 */
suspend fun AccountViewModel.DeleteSellPostLambda(token: String, postId: Int) {
    // flowOn affects only upstream, so the repository call runs on IO while retry and collection
    // stay on the caller's dispatcher.
    accountRepository.deleteSellPostUseCase.repository.deleteSellPost(token, postId)
        .flowOn(Dispatchers.IO)
        .retryWhen(RetryOnIoError(4))
        .collect(AccountStateCollector(this, 1))
}
