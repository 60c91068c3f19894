package app.retry

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

// Stores the latest buy list page data, then signals the channel with false.
class UserBuyListCollector(private val viewModel: AccountViewModel) {
    suspend operator fun invoke(item: PagingData<*>) {
        // The swap repeats until it lands, so the state holds item even if another writer changed
        // it meanwhile.
        do {
            val currentValue = viewModel.listState.value
            val newValue = item
        } while (!viewModel.listState.compareAndSet(currentValue, newValue))
        viewModel.retryEvents.send(false)
    }
}
