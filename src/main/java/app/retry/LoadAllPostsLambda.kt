package app.retry

import androidx.lifecycle.viewModelScope

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update

import androidx.paging.PagingData
import androidx.paging.cachedIn

/**
 * Resets the post list to an empty one, then loads all posts of the user,
 * cached in the current scope, and publishes the latest value.
 */
suspend fun AccountViewModel.LoadAllPostsLambda(userId: Int) {
    // coroutineScope returns only after every coroutine started in it, including any under the
    // scope passed to u_2.a, completes.
    coroutineScope {
        // Awaited so the empty list is in place before any loaded value can replace it.
        viewModelScope.async {
            userState.update {
                PagingData.empty<Any>()
            }
        }.await()
        accountRepository.userPostsUseCase.repository.getUserAllPostList(userId).cachedIn(this)
            .flowOn(Dispatchers.IO)
            .retryWhen(RetryOnIoError(4))
            .collectLatest { value0: PagingData<*> ->
                userState.update { value0 }
                isLoadingState.update { true }
            }
    }
}
