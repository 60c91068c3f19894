/*
 * Sends a profile info update body for a user; the request flow runs on the IO dispatcher, while
 * each emission reaches an account state collector built with 12 in the caller's context.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.ProfileInfoUpdateBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun profileInfoUpdateAction(viewModel: AccountViewModel, token: String, userId: Int, profileInfoUpdateBody: ProfileInfoUpdateBody) {
    viewModel.accountRepository.profileInfoAdapter.repository.postProfileInfoUpdate(token, userId, profileInfoUpdateBody)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(viewModel, 12))
}
