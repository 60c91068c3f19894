package app.flow

import app.event.FilterByPromotion
import app.event.SortByTime
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody

suspend fun applyPromotionFilter(
    isLoading: Boolean,
    isFiltered: Boolean,
    filterFragment: SellPostListFragment
) {
    // Does nothing while loading. Otherwise it shows promotion posts when filtered and falls back
    // to time order when not.
    if (!isLoading) {
        if (isFiltered) {
            filterFragment.mainViewModel.sendEvent(FilterByPromotion())
            filterFragment.sellViewModel.filterSellPosts(
                SellPostListFilterBody(sortedBy = "byPromotion")
            )
            return
        }
        // Unlike the filtered branch, the request here goes before the event.
        filterFragment.sellViewModel.filterSellPosts(
            SellPostListFilterBody(sortedBy = "time")
        )
        filterFragment.mainViewModel.sendEvent(SortByTime())
    }
}
