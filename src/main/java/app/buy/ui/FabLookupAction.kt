/*
 * Returns the floating action button from the hosting activity. The fragment must be attached to a
 * MainActivity; otherwise the cast throws before any lookup happens.
 */
package app.buy.ui

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyFragment
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity

class FabLookupAction(val fragment: BuyFragment) : () -> Any {
    override fun invoke(): Any {
        return (fragment.activity as MainActivity).findViewById<FloatingActionButton>(R.id.floatingActionButton)
    }
}
