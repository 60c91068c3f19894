/*
 * Posts a cover image URL for a user, running the request flow on the IO dispatcher and passing
 * each emission to an account state collector built with 9.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun coverImageUpdateAction(viewModel: AccountViewModel, token: String, userId: Int, coverImgUrl: String) {
    viewModel.accountRepository.profileAdapter.repository.postProfileCoverImageUpdate(token, userId, coverImgUrl)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(viewModel, 9))
}
