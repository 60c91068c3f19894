package app.auth.flow

import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.resource.Resource

/**
 * Save app token
 */
class SaveAppTokenAction(
    private val viewModel: AuthViewModel,
    private val loginState: Resource<LoginVO>
) {
    /**
     * Save app token, then mark the app entry as done; returns null when the
     * login result carries no token.
     */
    suspend operator fun invoke(): Unit? =
        loginState.data?.token?.let { token ->
            viewModel.appTokenUseCases.saveAppTokenUseCase.repository.saveAppToken(token)
            // Runs only after the token is saved and only when a token exists, so entry is never
            // marked done without a stored token.
            viewModel.appEntryUseCases.saveAppEntry.repository.saveAppEntry(true)
            Unit
        }
}
