/*
 * Posts a name update with the token and body, runs the request flow on the IO dispatcher, and
 * collects its emissions through an AccountStateCollector built with 6.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdateNameBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UpdateNameLambda(
    private val viewModel: AccountViewModel,
    private val token: String,
    private val accountUpdateNameBody: AccountUpdateNameBody
) {

    suspend operator fun invoke() {
        // flowOn moves only the upstream request onto IO; the collector below still runs in the
        // caller's coroutine context.
        val flow = viewModel.accountRepository.nameMarketRepo.api
            .postAccountUpdateName(
                token,
                accountUpdateNameBody
            ).flowOn(
                Dispatchers.IO
            )

        val dataStateCollector = AccountStateCollector(
            viewModel,
            6
        )
        flow.collect(dataStateCollector)
    }
}
