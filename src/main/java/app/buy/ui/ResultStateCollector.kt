/*
 * Sets the filter message from the toggle state. When first is true, the time message wins even if
 * second is also true. When neither is true, the text is left unchanged.
 */
package app.buy.ui

import toggle.ToggleState
import com.peltebex.imyanmarmarket.R

class ResultStateCollector(private val fragment: BuyPostFragment) {
    suspend fun emit(result: ToggleState) {
        when {
            result.first == true -> {
                fragment.binding.messageView.text = fragment.getString(R.string.filter_by_time)
            }
            result.second == true -> {
                fragment.binding.messageView.text = fragment.getString(R.string.filter_by_view)
            }
        }
    }
}
