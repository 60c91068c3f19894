/*
 * Sets the sell toolbar's toggle image to the on or off drawable for each emitted boolean;
 * binding!! throws if the fragment's view is gone.
 */
package app.flow

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellFragment

internal class SellFragmentImageToggle(
    private val fragment: SellFragment
) {
    suspend operator fun invoke(value: Boolean) {
        fragment.binding!!.toolbar.imageToggle.setImageResource(
            if (value) {
                R.drawable.ic_toggle_on
            } else {
                R.drawable.ic_toggle_off
            }
        )
    }
}
