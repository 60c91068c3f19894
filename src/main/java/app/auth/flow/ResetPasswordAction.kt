package app.auth.flow

import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.ResetPasswordBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import java.io.IOException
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
        // The API call runs on IO while collection stays on the caller's context. Any IOException
        // re-sends the request, without limit; other exceptions propagate out of invoke.
        viewModel.authRepository.resetPasswordAdapter.api.postResetPassword(resetPasswordBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen { cause, _ -> cause is IOException }
            .collect(AuthFlowCollector(viewModel, 2))
    }
}
