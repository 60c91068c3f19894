/*
 * Collects the category list for categoryId on the IO dispatcher into a ProfileRefreshRunnable
 * built with this view model and 0.
 */
package app.main.flows

import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun MainViewModel.loadCategories(categoryId: Int?) {

    repository.categories.api.getCategoryList(categoryId)
        .flowOn(Dispatchers.IO)
        .collect( ProfileRefreshRunnable(this, 0))
}
