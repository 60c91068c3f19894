/*
 * Removes a stored profile record through the profile repository, then waits 300 milliseconds
 * before returning.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO

import kotlinx.coroutines.delay

suspend fun deleteProfileVoAction(viewModel: AccountViewModel, profileVO: ProfileVO) {
    viewModel.accountRepository.profileRepository.repository.deleteProfileVO(profileVO)
    delay(300L)
}
