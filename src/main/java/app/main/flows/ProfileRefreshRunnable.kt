/*
 * Feeds MainViewModel's state flows from load results; the kind fixed at construction picks the
 * cast, so each collector must only receive the flow its kind expects.
 */
package app.main.flows

import app.resource.Loading
import app.resource.Resource
import app.resource.UiLoading
import app.resource.UiResult
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import com.peltebex.imyanmarmarket.sell.domain.model.PromotionPostVO
import kotlinx.coroutines.flow.FlowCollector
import state.CategoryUiState
import state.PromotionUiState

/** Writes MainViewModel's loads into its states: kind 0 the categories, 1 the promotion. */
class ProfileRefreshRunnable(val viewModel: MainViewModel, val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Only the UiResult class is checked at runtime; the element type isn't.
                val result = value as UiResult<List<CategoryVO?>>
                // Null categories are dropped, and loading is told by class alone, so cached data
                // can show during it.
                viewModel.categoryState.value =
                    CategoryUiState(result.data?.filterNotNull(), result is UiLoading<*>, result.error)
            }
            else -> {
                val result = value as Resource<PromotionPostVO>
                viewModel.promotionState.value =
                    PromotionUiState(result.data, result is Loading<*>, result.error?.message)
            }
        }
    }
}
