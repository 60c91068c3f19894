package app.auth.flow

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.RegisterBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Handle register endpoint
 */
class RegisterAction(
    private val viewModel: AuthViewModel,
    private val registerBody: RegisterBody
) {
    /**
     * Handle register endpoint
     */
    suspend operator fun invoke() {
        // Request runs on IO, the collector on the caller's context. An IOException resubscribes
        // and resends the request after a second, up to three times; other errors reach the caller.
        viewModel.authRepository.registerAdapter.api.postRegister(registerBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen(RetryOnIoError(4))
            .collect(AuthFlowCollector(viewModel, 1))
    }
}
