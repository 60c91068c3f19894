/*
 * Fetches car ads from the repository cast to CarsDbRepoImpl, runs the upstream on Dispatchers.IO
 * and hands each emission to a BuyDetailClickListener built with index 0.
 */
package app.sell.coroutines

import com.peltebex.imyanmarmarket.sell.data.repository.CarsDbRepoImpl
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Coroutine for loading car ads.
 */
class LoadCarAdsCoroutine(private val viewModel: SellViewModel) {
    /**
     * Suspends until the flow completes or fails a fourth time.
     */
    suspend operator fun invoke() {
        (viewModel.repository.carsDbAds.repo as CarsDbRepoImpl).getCarsDbAdsPosts()
            .flowOn(Dispatchers.IO)
            .retryWhen { _, n -> n <= 2 }
            .collect(BuyDetailClickListener(viewModel, 0))
    }
}
