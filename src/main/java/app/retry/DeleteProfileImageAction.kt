/*
 * Deletes the user's profile image on the IO dispatcher and hands each emitted result to an
 * account state collector built with 10.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun deleteProfileImageAction(viewModel: AccountViewModel, token: String) {
    viewModel.accountRepository.profileImageAdapter.repository.deleteProfileImage(token)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(viewModel, 10))
}
