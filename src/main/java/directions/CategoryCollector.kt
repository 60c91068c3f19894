/*
 * Pushes a category UI state's data list into HomeFragment's category-type adapter; a null state
 * throws.
 */
package directions

import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment
import state.CategoryUiState

class CategoryCollector(val fragment: HomeFragment) {
    suspend fun collect(event: CategoryUiState?) {
        fragment.mCategoryTypeAdapter.submitList(event!!.data)
    }
}
