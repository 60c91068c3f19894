/*
 * Wraps one suspending call that clears the stored user id through the CoreViewModel's
 * userIdUseCases repository.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel

class ClearUserIdLambda(
    private val viewModel: CoreViewModel
) {
    suspend operator fun invoke() {
        viewModel.userIdUseCases.clearUserIdUseCase.repository.clearUserId()
    }
}
