package app.auth.flow

import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.VerifyCodeBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import java.io.IOException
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
        // an unbounded retry of the request; any other exception ends invoke.
        viewModel.authRepository.verifyCodeAdapter.api.postVerifyCode(verifyCodeBody)
            .flowOn(Dispatchers.IO)
            .debounce(1000)
            .retryWhen { cause, _ -> cause is IOException }
            .collect(AuthFlowCollector(viewModel, 4))
    }
}
