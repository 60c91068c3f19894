/*
 * Passes each query to the view model's suggestion loader with the argument 10. The call runs in
 * the view model's scope, so this function returns without waiting for it.
 */
package app.search

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.launch

class SearchQueryHandler(
    private val fragment: SearchFragment
) {
    suspend operator fun invoke(value: String) {
        val command = value
        val model = fragment.viewModel
        model.viewModelScope.launch {
            model.loadSuggestions(10, command)
        }
    }
}
