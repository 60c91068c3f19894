/*
 * Removes a user through the account repository, then pauses once the deletion call has returned.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.domain.model.UserVO

import kotlinx.coroutines.delay

/**
 * Deletes the stored user, then waits 300 ms.
 */
suspend fun AccountViewModel.DeleteUserLambda(user: UserVO) = run {
    accountRepository.deleteUserUseCase.repository.deleteUserVO(user)
    // As the block's last expression, this gives the function its Unit result.
    delay(300)
}
