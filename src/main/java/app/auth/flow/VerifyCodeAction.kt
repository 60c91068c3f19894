package app.auth.flow

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.VerifyCodeBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Handle verify code endpoint
 */
class VerifyCodeAction(
    private val viewModel: AuthViewModel,
    private val verifyCodeBody: VerifyCodeBody
) {
    /**
     * Handle verify code endpoint
     */
    suspend operator fun invoke() {
        // The call runs on IO; results are collected on the caller's context. IOException triggers
        // a retry of the request after a second, up to three times; any other exception or the
        // last failure ends invoke.
        viewModel.authRepository.verifyCodeAdapter.api.postVerifyCode(verifyCodeBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen(RetryOnIoError(4))
            .collect(AuthFlowCollector(viewModel, 4))
    }
}
