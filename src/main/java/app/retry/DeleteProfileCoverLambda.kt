/*
 * Requests deletion of the profile cover image for the token, runs the request flow on the IO
 * dispatcher, and collects its values with an AccountStateCollector built with 8.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class DeleteProfileCoverLambda(
    private val viewModel: AccountViewModel,
    private val token: String
) {

    suspend operator fun invoke() {
        val flow = viewModel.accountRepository.coverBuyRepo.api.deleteProfileCoverImage(
            token
        ).flowOn(Dispatchers.IO)

        val dataStateCollector = AccountStateCollector(
            viewModel,
            8
        )
        flow.collect(dataStateCollector)
    }
}
