/*
 * Unless a load is running, requests sell posts sorted by promotion with FilterByPromotion form
 * state when filtered, otherwise by time with SortByTime.
 */
package app.flow

import event.FieldThree as FilterByPromotion
import event.FieldOne as SortByTime
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody

suspend fun applyPromotionFilter(
    isLoading: Boolean,
    isFiltered: Boolean,
    filterFragment: SellPostListFragment
) {
    // When isLoading is true, no request is sent and no form state changes.
    if (!isLoading) {
        if (isFiltered) {
            filterFragment.mainViewModel.updateSellForm(FilterByPromotion)
            filterFragment.sellViewModel.filterSellPosts(
                SellPostListFilterBody(sorting = "byPromotion")
            )
            return
        }
        filterFragment.sellViewModel.filterSellPosts(
            SellPostListFilterBody(sorting = "time")
        )
        filterFragment.mainViewModel.updateSellForm(SortByTime)
    }
}
