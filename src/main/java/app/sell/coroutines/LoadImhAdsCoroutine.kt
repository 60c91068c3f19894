/*
 * Streams IMH ad posts from the repository cast to ImhRepo, runs the upstream on Dispatchers.IO
 * and passes each emission to a BuyDetailClickListener built with index 2.
 */
package app.sell.coroutines

import com.peltebex.imyanmarmarket.sell.domain.repository.ImhRepo
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Coroutine for loading IMH ads.
 */
class LoadImhAdsCoroutine(private val viewModel: SellViewModel) {
    /**
     * Retries up to three times, because attempts 0, 1 and 2 pass the predicate.
     */
    suspend operator fun invoke() {
        (viewModel.repository.imhAds.repo as ImhRepo).getImhAdsPosts()
            .flowOn(Dispatchers.IO)
            .retryWhen { _, n -> n <= 2 }
            .collect(BuyDetailClickListener(viewModel, 2))
    }
}
