/*
 * Applies one filter-sheet event to the search ViewModel. Editing events update the draft filter
 * in filtersState. The apply event copies that draft into filterState. Each instance holds a
 * single payload, so a caller builds one per event and invokes it.
 */
package app.viewmodel.coroutine

import app.event.CategoriesChanged
import app.event.ConditionsChanged
import app.event.HistoryEvent
import app.event.MaxPriceChanged
import app.event.MinPriceChanged
import app.events.ScopeHolder
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import conditions.ConditionVO
import kotlinx.coroutines.flow.update
import ui.UiEvent

/**
 * Stores what the filter sheet reports (conditions, categories, prices) in the sheet's filter;
 * apply ([ScopeHolder]) makes it the search's filter.
 */
class NavArgsBuilder(
    private val viewModel: SearchViewModel,
    private val payload: UiEvent
) {
    operator fun invoke() {
        // Payloads that match no branch do nothing. update performs a read-modify-write, and copy
        // keeps every other filter field. filterIsInstance drops list entries of any other type.
        when (payload) {
            is ConditionsChanged -> viewModel.filtersState.update { it.copy(conditions = payload.conditions.filterIsInstance<ConditionVO>()) }
            is CategoriesChanged -> viewModel.filtersState.update { it.copy(categories = payload.categories.filterIsInstance<CategoryVO>()) }
            is MinPriceChanged -> viewModel.filtersState.update { it.copy(minPrice = payload.price) }
            is MaxPriceChanged -> viewModel.filtersState.update { it.copy(maxPrice = payload.price) }
            // Copies the whole draft at once, so edits made before apply reach the search together
            // and edits made after it wait for the next apply.
            ScopeHolder -> viewModel.filterState.value = viewModel.filtersState.value
            // The search tap switches the tab instead of changing any filter.
            UiEvent.SearchOnClickEvent -> viewModel.setTab(HistoryEvent)
        }
    }
}
