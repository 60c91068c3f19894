/*
 * Acts as a suspend callback that passes each emitted CategoryUiState's data list to the
 * fragment's category adapter through submitList.
 */
package directions

import com.peltebex.imyanmarmarket.main.presentation.fragments.CategoryFragment
import state.CategoryUiState

class CategoryListCollector(val fragment: CategoryFragment) : suspend (CategoryUiState) -> Unit {

    override suspend fun invoke(item: CategoryUiState) {
        this.fragment.mCategoryAdapter.submitList(item.data)
    }
}
