/*
 * Writes a UserVO to the local database through the repository's flow and suspends until that flow
 * completes.
 */
package app.auth.flow

import app.retry.RetryOnIoError
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retryWhen

class SaveUserVOAction(
    private val viewModel: AuthViewModel,
    private val userVO:UserVO
){
    suspend operator fun invoke(){
        // flowOn runs the insert on the IO dispatcher. retryWhen restarts it whenever
        // RetryOnIoError allows, and collect() only drains it.
        viewModel.authRepository.adapter.api
            .insertUserVOToLocalDb(userVO)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError()).collect()
    }
}
