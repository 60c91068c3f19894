/*
 * Logs the favourite request, then posts it with nullable id, type and token, collecting each
 * result into an account state collector built with 13.
 */
package app.retry

import android.util.Log

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

suspend fun favouritePostAction(viewModel: AccountViewModel, postUuid: Int?, postType: String?, token: String?) {
    Log.d("LogData", "AccountViewModel2")
    val useCase = viewModel.tokenUseCases
    Log.d("LogData", "FavouriteUseCase: postUuid = $postUuid , postType = $postType")
    // With no flowOn, the request flow runs in the caller's coroutine context.
    useCase.repository.postFavourite(postUuid, postType, token)
        .collect(AccountStateCollector(viewModel, 13))
}
