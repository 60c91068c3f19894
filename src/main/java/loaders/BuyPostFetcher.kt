package loaders

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel

/**
 * BuyViewModel.fetchBuyPost's job. Its body is app/buy/collectors
 * buyPostDetailFetcher, whose detail loaders (prepareBuyPostDetail, buyDetailLoader) exist nowhere
 * yet: the market area joins them.
 */
class BuyPostFetcher(
    private val postId: Int,
    private val viewModel: BuyViewModel,
    private val token: String
) {
    suspend operator fun invoke(): Unit =
        TODO("market area: buyPostDetailFetcher(viewModel, postId, token) needs its detail loaders")
}
