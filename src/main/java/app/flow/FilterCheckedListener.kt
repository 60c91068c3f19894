/*
 * Applies a sort choice from the sell-post list's dialog. Each option code, 0 to 3 plus a
 * catch-all, updates the main view model's sell form, asks the sell view model for posts in the
 * matching order, sets the header label in messageView and closes the dialog. These steps run only
 * for the button that became checked.
 */
package app.flow

import android.widget.CompoundButton
import event.FieldThree as FilterByPromotion
import event.FieldFive as SortByPriceHighToLow
import event.FieldFour as SortByPriceLowToHigh
import event.FieldOne as SortByTime
import event.FieldTwo as SortByView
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
     * Events with isChecked false do nothing, so unchecking a button sends no request and leaves
     * the label and dialog as they are.
     */
    override fun onCheckedChanged(
        checkedButton: CompoundButton,
        isChecked: Boolean
    ) {
        // The sorting strings are: 0 time, 1 view, 2 byPromotion, 3 priceLowToHigh. Every other
        // code, including negative ones, falls through to priceHighToLow.
        when (option) {
            0 -> {
                if (isChecked) {
                    filterFragment.mainViewModel.updateSellForm(SortByTime)
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sorting = "time")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.latest_poste)
                    // The dialog is dismissed last, after the form state, the request and the
                    // label are set. The same order holds in every branch.
                    filterFragment.dialog.dismiss()
                }
            }
            1 -> {
                if (isChecked) {
                    filterFragment.mainViewModel.updateSellForm(SortByView)
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sorting = "view")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.popular_post)
                    filterFragment.dialog.dismiss()
                }
            }
            2 -> {
                if (isChecked) {
                    // This uses the same form state and sorting string as the filtered branch of
                    // applyPromotionFilter, so both paths request the same promotion order.
                    filterFragment.mainViewModel.updateSellForm(FilterByPromotion)
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sorting = "byPromotion")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.promotion)
                    filterFragment.dialog.dismiss()
                }
            }
            3 -> {
                if (isChecked) {
                    filterFragment.mainViewModel.updateSellForm(SortByPriceLowToHigh)
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sorting = "priceLowToHigh")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.price_low_to_high)
                    filterFragment.dialog.dismiss()
                }
            }
            else -> {
                if (isChecked) {
                    filterFragment.mainViewModel.updateSellForm(SortByPriceHighToLow)
                    filterFragment.sellViewModel.filterSellPosts(
                        SellPostListFilterBody(sorting = "priceHighToLow")
                    )
                    filterFragment.binding.messageView.text =
                        filterFragment.getString(R.string.price_high_to_low)
                    filterFragment.dialog.dismiss()
                }
            }
        }
    }
}
