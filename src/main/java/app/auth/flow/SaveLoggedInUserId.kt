/*
 * Stores the user's uuid from a login result, and does nothing when the result holds no LoginVO or
 * that LoginVO has no user.
 */
package app.auth.flow

import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import app.resource.Resource

class SaveLoggedInUserId (
    private val loginState: Resource<Any>,
    private val viewModel: AuthViewModel
){
    suspend operator fun invoke(){
        // data must be null or a LoginVO, because any other type makes this cast throw.
        val loginVO = loginState.data as LoginVO?
        loginVO.let { loginVO_ ->
            loginVO_?.user?.let { userVO ->
                viewModel.userIdUseCases.saveUserIdUseCase.repository.saveUserId(userVO.uuid)
            }
        }
    }
}
