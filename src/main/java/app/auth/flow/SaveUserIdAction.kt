package app.auth.flow

import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.resource.Resource

/**
 * Save user ID
 */
class SaveUserIdAction(
    private val viewModel: AuthViewModel,
    private val loginState: Resource<LoginVO>
) {
    /**
     * Save user ID; returns null when the login result carries no user.
     */
    suspend operator fun invoke(): Unit? =
        loginState.data?.user?.let { user ->
            viewModel.userIdUseCases.saveUserIdUseCase.repository.saveUserId(user.uuid)
            // Yields Unit, not saveUserId's result, so callers see non-null exactly when a user
            // was present and saved.
            Unit
        }
}
