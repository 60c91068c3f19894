package app.buy.collectors

import action.AccountAction
import auth.AuthAction
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel

/*
 * BuyViewModel's form jobs. Their bodies are the functions commentFormEventHandler,
 * postFormEventHandler and commentUpdateEventHandler in this package; those reach BuyEventCollector
 * and its twin ResultCollector, which read BuyViewModel members under other names: the market area
 * joins them.
 */

class CommentFormEventHandler(
    private val event: AccountAction,
    private val viewModel: BuyViewModel
) {
    suspend operator fun invoke(): Unit =
        TODO("market area: commentFormEventHandler(event, viewModel)")
}

class PostFormEventHandler(
    private val event: AuthAction,
    private val viewModel: BuyViewModel
) {
    suspend operator fun invoke(): Unit =
        TODO("market area: postFormEventHandler(event, viewModel)")
}

class CommentUpdateEventHandler(
    private val event: AccountAction,
    private val viewModel: BuyViewModel
) {
    suspend operator fun invoke(): Unit =
        TODO("market area: commentUpdateEventHandler(event, viewModel)")
}
