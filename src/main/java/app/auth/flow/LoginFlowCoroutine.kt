/*
 * Runs a login request and feeds its results into AuthFlowCollector in mode 0, which updates login
 * state and sends login events.
 */
package app.auth.flow

import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.LoginBody
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import app.retry.RetryOnIoError

suspend fun loginFlowCoroutine(viewModel: AuthViewModel, body: LoginBody) {
    val repository = viewModel.authRepository.loginAdapter
    // debounce passes on only results followed by 1000 ms of quiet, so a Loading that is quickly
    // superseded is dropped.
    repository.api.postLogin(body)
        .flowOn(Dispatchers.IO)
        .debounce(1000L)
        .retryWhen(RetryOnIoError(4))
        .collect(AuthFlowCollector(viewModel, 0))
}
