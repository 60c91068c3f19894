/*
 * Deletes a buy post, running the request on the IO dispatcher and handing each result to an
 * account state collector built with 0.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

suspend fun deleteBuyPostAction(viewModel: AccountViewModel, token: String, postId: Int) {
    // retryWhen sees attempt counting from 0, so an IOException is retried at most four times,
    // giving five collections in all.
    viewModel.accountRepository.buyRepository.repository.deleteBuyPost(token, postId)
        .flowOn(Dispatchers.IO)
        // Retries the request on network failures
        .retryWhen { cause, attempt -> (cause is IOException) && attempt < 4 }
        .collect(AccountStateCollector(viewModel, 0))
}
