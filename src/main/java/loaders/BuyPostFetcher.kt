package loaders

import app.form.SellPostDetailState
import app.resource.UiLoading as Loading
import app.resource.UiResult
import app.resource.UiSuccess as Success
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import kotlinx.coroutines.flow.update

/*
 * The detail loaders of app/buy/collectors buyPostDetailFetcher (BuyViewModel.fetchBuyPost), shaped
 * as the sell detail's LoadSellDetailCoroutine: the post's state is cleared, then each result of
 * GET buys/{id} replaces it.
 */

fun prepareBuyPostDetail(viewModel: BuyViewModel) {
    viewModel.filterState.update { SellPostDetailState() }
}

fun buyDetailLoader(viewModel: BuyViewModel, resource: UiResult<SellDetailVO?>) {
    when (resource) {
        is Success -> viewModel.filterState.update { SellPostDetailState(resource.data, false, false) }
        is Loading -> viewModel.filterState.update { SellPostDetailState(null, true, false) }
        else -> viewModel.filterState.update { SellPostDetailState(null, false, true) }
    }
}
