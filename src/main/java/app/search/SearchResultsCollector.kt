/*
 * Passes each collected category list straight to the fragment's category adapter through
 * setItems, with no filtering or copying.
 */
package app.search

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchResultsCollector(
    private val fragment: SearchFragment
) : suspend (List<CategoryVO>) -> Unit {

    override suspend fun invoke(result: List<CategoryVO>) {
        fragment.categoryAdapter().setItems(result)
    }
}
