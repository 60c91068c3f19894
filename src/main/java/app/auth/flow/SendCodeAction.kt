package app.auth.flow

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.SendCodeBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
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
        // each IOException re-runs the whole chain, re-sending the code request
        // after a second, up to three times.
        viewModel.authRepository.sendCodeAdapter.api.postSendCode(sendCodeBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen(RetryOnIoError(4))
            .collect(AuthFlowCollector(viewModel, 3))
    }
}
