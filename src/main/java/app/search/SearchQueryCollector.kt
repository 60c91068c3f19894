/*
 * For each query string, starts a suggestion fetch of size 10 in the view model's scope; launch
 * returns at once, so the collector does not wait for the fetch.
 */
package app.search

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.launch

class SearchQueryCollector(
    private val fragment: SearchFragment
) : suspend (String) -> Unit {

    override suspend fun invoke(query: String) {
        with(fragment.searchViewModel) {
            viewModelScope.launch {
                fetchSuggestions(
                    query = query,
                    size = 10
                )
            }
        }
    }
}
