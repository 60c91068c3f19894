package app.auth.flow

import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.SendCodeBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Handle send code endpoint
 */
class SendCodeAction(
    private val viewModel: AuthViewModel,
    private val sendCodeBody: SendCodeBody
) {
    /**
     * Handle send code endpoint
     */
    suspend operator fun invoke() {
        // Upstream call moves to IO; collecting stays on the caller. Because retryWhen sits last,
        // each IOException re-runs the whole chain, re-sending the code request endlessly.
        viewModel.authRepository.sendCodeAdapter.api.postSendCode(sendCodeBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen { cause, _ -> cause is IOException }
            .collect(AuthFlowCollector(viewModel, 3))
    }
}
