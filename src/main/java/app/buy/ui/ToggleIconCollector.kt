/*
 * Sets the toolbar back button's icon for each collected flag: true shows one drawable, and false
 * shows the other.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyFragment

class ToggleIconCollector(private val fragment: BuyFragment) {
    suspend fun emit(exists: Boolean) {
        val icon = if (exists) R.drawable.baseline_period_log else R.drawable.market_bar_chat

        fragment.binding.toolbar.backButton.setImageResource(icon)
    }
}
