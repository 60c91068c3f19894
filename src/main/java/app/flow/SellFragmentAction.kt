/*
 * Performs one of three sell-screen actions by case index: index 0 returns the main activity's
 * floating action button, index 1 navigates to login with SellFragment as argScreenType, and any
 * other index does the same with HomeFragment.
 */
package app.flow

import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import functions.NullaryFunction
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellFragment

internal class SellFragmentAction(
    private val fragment: SellFragment,
    private val caseIndex: Int
) : NullaryFunction {
    override fun invoke(): Any? = when (caseIndex) {
        // The cast throws ClassCastException if the host activity is not MainActivity.
        0 -> (fragment.activity as MainActivity).findViewById<FloatingActionButton>(R.id.fab_bnv)
        1 -> {
            val destination = ActionSellFragmentToLoginFragment()
            destination.arguments.put("argScreenType", "SellFragment")
            fragment.findNavController().navigateByAction(destination, null)
            // The navigation branches yield Unit so the when still produces a value of type Any?.
            Unit
        }
        else -> {
            val destination = ActionSellFragmentToLoginFragment()
            destination.arguments.put("argScreenType", "HomeFragment")
            fragment.findNavController().navigateByAction(destination, null)
            Unit
        }
    }
}
