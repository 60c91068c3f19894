/*
 * Reacts to the two sort options in the fragment's filter dialog: sortType 0 sorts posts by time,
 * and any other value sorts them by view. Only a check triggers work; an uncheck is ignored. On a
 * check, the toggle view model is updated, the buy view model is asked for posts filtered by that
 * sort key, the message text is set to match, and the dialog is dismissed.
 */
package app.buy.ui

import android.widget.CompoundButton
import app.flow2.FlowExtensions
import event.ToggleOff
import event.ToggleOn
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import kotlinx.coroutines.flow.asStateFlow

class FilterCheckedListener(private val fragment: BuyPostFragment, private val sortType: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (sortType) {
            0 -> if (isChecked) {
                fragment.timeSortViewModel.updateToggle(ToggleOn)
                fragment.buyViewModel.filterBuyPosts(
                    BuyPostListFilterBody(null, "time"),
                )
                fragment.binding.messageView.text = fragment.getString(R.string.filter_by_time)
                fragment.dialog.dismiss()
            }
            else -> if (isChecked) {
                fragment.timeSortViewModel.updateToggle(ToggleOff)
                fragment.buyViewModel.filterBuyPosts(
                    BuyPostListFilterBody(null, "view"),
                )
                // Only the view sort also starts collecting filter state, once, tied to the fragment's
                // lifecycle.
                if (!fragment.viewSortObserved) {
                    // The flag is set before observing, so a later view check cannot register a
                    // second collector that feeds the adapter.
                    fragment.viewSortObserved = true
                    FlowExtensions.observe(
                        fragment,
                        fragment.buyViewModel.postDetail.asStateFlow(),
                        AdapterFlowCollector(fragment)::emit,
                    )
                }
                fragment.binding.messageView.text = fragment.getString(R.string.filter_by_view)
                fragment.dialog.dismiss()
            }
        }
    }
}
