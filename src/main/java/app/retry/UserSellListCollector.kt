package app.retry

import androidx.paging.PagingData
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

// Stores the latest sell list page data, then signals the channel with false.
class UserSellListCollector(private val viewModel: AccountViewModel) {
    suspend operator fun invoke(item: PagingData<*>) {
        // The swap repeats until it lands, so the state holds item even if another writer changed
        // it meanwhile.
        do {
            val currentValue = viewModel.itemsState.value
            val newValue = item
        } while (!viewModel.itemsState.compareAndSet(currentValue, newValue))
        viewModel.cancelEvents.send(false)
    }
}
