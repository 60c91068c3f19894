/*
 * Posts a password update with the token and body, runs that request flow on the IO dispatcher,
 * and lets an AccountStateCollector built with 7 consume every emitted value.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UpdatePasswordLambda(
    private val viewModel: AccountViewModel,
    private val token: String,
    private val accountUpdatePasswordBody: AccountUpdatePasswordBody
) {

    suspend operator fun invoke() {
        val flow = viewModel.accountRepository.passwordMarketRepo.api
            .postAccountUpdatePassword(
                token,
                accountUpdatePasswordBody
            ).flowOn(
                Dispatchers.IO
            )

        // The other account lambdas here pass 5, 6 and 8 to AccountStateCollector, so this number
        // is the only thing that tells this call apart for the collector.
        val dataStateCollector = AccountStateCollector(
            viewModel,
            7
        )
        flow.collect(dataStateCollector)
    }
}
