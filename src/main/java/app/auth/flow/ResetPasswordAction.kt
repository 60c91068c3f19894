package app.auth.flow

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.ResetPasswordBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Handle reset password endpoint
 */
class ResetPasswordAction(
    private val viewModel: AuthViewModel,
    private val resetPasswordBody: ResetPasswordBody
) {
    /**
     * Handle reset password endpoint
     */
    suspend operator fun invoke() {
        // The API call runs on IO while collection stays on the caller's context. An IOException
        // re-sends the request after a second, up to three times; other exceptions, and the last
        // IOException, propagate out of invoke.
        viewModel.authRepository.resetPasswordAdapter.api.postResetPassword(resetPasswordBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen(RetryOnIoError(4))
            .collect(AuthFlowCollector(viewModel, 2))
    }
}
