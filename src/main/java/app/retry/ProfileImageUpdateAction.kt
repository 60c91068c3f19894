/*
 * Posts a new profile image URL for a user, running the request on the IO dispatcher and
 * collecting each result with an account state collector built with 11.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun profileImageUpdateAction(viewModel: AccountViewModel, token: String, userId: Int, profileImgUrl: String) {
    viewModel.accountRepository.profileImageUpdateAdapter.repository.postProfileImageUpdate(token, userId, profileImgUrl)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(viewModel, 11))
}
