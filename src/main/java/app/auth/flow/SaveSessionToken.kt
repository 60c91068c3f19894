/*
 * Saves a login result's token and then sets the app entry flag to true. When there is no LoginVO
 * or no token, neither write happens.
 */
package app.auth.flow

import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.resource.Resource

class SaveSessionToken(
    private val loginState: Resource<Any>,
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke(){
        // As in SaveLoggedInUserId, a non-null data of another type makes this cast throw.
        val loginVO = loginState.data as LoginVO?
        loginVO.let { loginVO_ ->
            loginVO_?.token?.let { token ->
                viewModel.appTokenUseCases.saveAppTokenUseCase.repository.saveAppToken(token)
                viewModel.appEntryUseCases.saveAppEntry.repository.saveAppEntry(true)
            }
        }
    }
}
