/*
 * Loads the category list for an optional category id on Dispatchers.IO and feeds each emitted
 * value to a BuyDetailClickListener built with index 1.
 */
package app.sell.coroutines

import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * Coroutine for loading categories.
 */
class LoadCategoriesCoroutine(
    private val viewModel: SellViewModel,
    private val categoryId: Int?
) {
    suspend operator fun invoke() {
        // The retry predicate gets attempt 0 on the first failure, so up to three retries run.
        viewModel.sessionStore.repo.getCategoryList(categoryId)
            .flowOn(Dispatchers.IO)
            .retryWhen { _, n -> n <= 2 }
            .collect(BuyDetailClickListener(viewModel, 1))
    }
}
