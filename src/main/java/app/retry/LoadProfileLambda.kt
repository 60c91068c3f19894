package app.retry

import androidx.lifecycle.viewModelScope

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import app.formstate.ProfileState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

/**
 * Resets the profile state, then loads the profile on the IO dispatcher and hands
 * every emitted state to the view model's state collector.
 */
suspend fun AccountViewModel.LoadProfileLambda(userId: Int, onPostCount: (Int, Int) -> Unit) {
    // The reset runs in viewModelScope but is awaited, so the empty state is always set before the
    // first loaded state is collected.
    viewModelScope.async {
        registerState.update { ProfileState() }
    }.await()
    accountRepository.profileUseCase.repository.getProfile(userId, onPostCount)
        .flowOn(Dispatchers.IO)
        .collect(AccountStateCollector(this, 3))
}
