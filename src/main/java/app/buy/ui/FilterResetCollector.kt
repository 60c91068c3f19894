/*
 * Restores the default time sort whenever false is collected, requesting time-filtered posts and
 * switching the toggle on; a value of true is ignored.
 */
package app.buy.ui

import event.ToggleOn
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody

class FilterResetCollector(private val fragment: BuyPostFragment) {
    suspend fun emit(isReset: Boolean) {
        if (!isReset) {
            fragment.buyViewModel.filterBuyPosts(
                BuyPostListFilterBody(null, "time"),
            )
            fragment.timeSortViewModel.updateToggle(ToggleOn)
        }
    }
}
