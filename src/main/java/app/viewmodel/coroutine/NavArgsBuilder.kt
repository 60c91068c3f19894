package app.viewmodel.coroutine

import app.event.CategoriesChanged
import app.event.ConditionsChanged
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.update
import ui.UiEvent

/** Stores the conditions or categories the filter screen reports in the search filter. */
class NavArgsBuilder(
    private val viewModel: SearchViewModel,
    private val payload: UiEvent
) {
    operator fun invoke() {
        when (payload) {
            is ConditionsChanged -> viewModel.filtersState.update { it.copy(conditions = payload.conditions) }
            is CategoriesChanged -> viewModel.filtersState.update { it.copy(categories = payload.categories) }
        }
    }
}
