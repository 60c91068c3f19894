/*
 * Clears the checked flag on every category the fragment holds, stores the unchecked copies back
 * on the fragment, then hands that list to the adapter and forces every row to rebind.
 */
package app.search

import app.adapter.CategoryAdapter
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.CoroutineScope

class SearchCategoryCopier(
    private val fragment: SearchFragment,
    private val adapter: CategoryAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.categories =
            fragment.categories.map { it.copy(isChecked = false) }.toMutableList()
        adapter.submitList(fragment.categories)
        adapter.notifyDataSetChanged()
    }
}
