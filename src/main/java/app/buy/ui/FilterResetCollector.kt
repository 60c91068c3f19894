package app.buy.ui

import app.event.TimeSortEvent
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody

class FilterResetCollector(private val fragment: BuyPostFragment) {
    suspend fun emit(isReset: Boolean) {
        // When the flag is false, the list falls back to time sort from page 1.
        if (!isReset) {
            fragment.buyViewModel.emit(
                BuyPostListFilterBody(null, "time", 1, null),
            )
            fragment.timeSortViewModel.emit(TimeSortEvent())
        }
    }
}
