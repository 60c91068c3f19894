/*
 * Reads the user from the login state and the profile from the profile state and passes each, only
 * when present, to its repository's delete call.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

class ClearAccountDataLambda(
    private val viewModel: AccountViewModel,
) {
    suspend operator fun invoke(): Unit? {
        val user = viewModel.loginState.value.user
        if (user !=null){
            viewModel.accountRepository.marketRepo.api.deleteUserVO(
                user
            )
        }
        val profile = viewModel.profileState.value.profile
        // The return value reflects only the profile: Unit when one was deleted, null when none
        // was loaded, even if a user was deleted above.
        return if (profile != null) {
            viewModel.accountRepository.buyRepo.api.deleteProfileVO(
                profile
            )
            Unit
        } else {
            null
        }
    }
}
