/*
 * Turns the search view model's loading flag off when the collected event is the
 * SearchLoadingEvent object; any other value is ignored.
 */
package app.search

import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import event.SearchLoadingEvent

class SearchLoadingCollector(
    private val fragment: SearchFragment
) : suspend (SearchLoadingEvent) -> Unit {

    override suspend fun invoke(event: SearchLoadingEvent) {
        if (event == SearchLoadingEvent) {
            fragment.searchViewModel.setLoading(false)
        }
    }
}
