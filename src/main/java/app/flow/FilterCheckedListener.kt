package app.flow

import android.widget.CompoundButton
import app.event.FilterByPromotion
import app.event.SortByPriceHighToLow
import app.event.SortByPriceLowToHigh
import app.event.SortByTime
import app.event.SortByView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody

/**
 * Sort option handlers of SellPostListFragment; [option] selects which one runs.
 */
class FilterCheckedListener(
    private val filterFragment: SellPostListFragment,
    private val option: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * This fires on both check and uncheck. Only the newly checked option acts, so unchecking the
     * previous one does nothing.
     */
    override fun onCheckedChanged(
        checkedButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Options 0 to 3 are time, view, byPromotion and priceLowToHigh; any other value means
        // priceHighToLow.
        when (option) {
            0 -> {
                if (isChecked) {
                    // Every branch sends the event, requests the filtered list, updates the label
                    // and closes the dialog, in that order.
                    filterFragment.mainViewModel.sendEvent(SortByTime())
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sortedBy = "time")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.latest_poste)
                    filterFragment.dialog.dismiss()
                }
            }
            1 -> {
                if (isChecked) {
                    filterFragment.mainViewModel.sendEvent(SortByView())
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sortedBy = "view")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.popular_post)
                    filterFragment.dialog.dismiss()
                }
            }
            2 -> {
                if (isChecked) {
                    // The promotion filter is sent through the same sortedBy field as the sort
                    // orders.
                    filterFragment.mainViewModel.sendEvent(FilterByPromotion())
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sortedBy = "byPromotion")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.promotion)
                    filterFragment.dialog.dismiss()
                }
            }
            3 -> {
                if (isChecked) {
                    filterFragment.mainViewModel.sendEvent(SortByPriceLowToHigh())
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sortedBy = "priceLowToHigh")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.price_low_to_high)
                    filterFragment.dialog.dismiss()
                }
            }
            else -> {
                if (isChecked) {
                    filterFragment.mainViewModel.sendEvent(SortByPriceHighToLow())
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sortedBy = "priceHighToLow")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.price_high_to_low)
                    filterFragment.dialog.dismiss()
                }
            }
        }
    }
}
