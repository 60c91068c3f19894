/*
 * Posts an account-delete request with the stored token and body, runs that request flow on the IO
 * dispatcher, and hands each emitted value to an AccountStateCollector built with this view model
 * and 5.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountDeleteBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class DeleteAccountLambda(
    private val viewModel: AccountViewModel,
    private val token: String,
    private val accountDeleteBody: AccountDeleteBody
) {
    suspend operator fun invoke() {
        val flow = viewModel.accountRepository.accountBuyRepo.api
            .postAccountDelete(
                token,
                accountDeleteBody
            ).flowOn(Dispatchers.IO)

        val dataStateCollector = AccountStateCollector(
            viewModel,
            5
        )
        // collect suspends until the flow completes, so invoke returns only after every emission
        // has been handled.
        flow.collect(dataStateCollector)
    }
}
