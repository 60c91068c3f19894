/*
 * Collects the promotion post list on the IO dispatcher into a ProfileRefreshRunnable built with
 * this view model and 1.
 */
package app.main.flows

import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun MainViewModel.loadPromotions() {

    repository.promotions.repository.getPromotionPostsList()
        .flowOn(Dispatchers.IO)
        .collect( ProfileRefreshRunnable(this, 1))
}
