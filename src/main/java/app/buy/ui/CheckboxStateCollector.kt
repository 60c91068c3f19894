/*
 * Ticks one sort-sheet option from the toggle state: option two only when first isn't true and
 * second is; otherwise option one.
 */
package app.buy.ui

import toggle.ToggleState

class CheckboxStateCollector(private val fragment: BuyPostFragment) : suspend (ToggleState) -> Unit {
    override suspend fun invoke(value: ToggleState) {
        fragment.run {
            val cb = if (value.first == true) dialogBinding.cbOptionOne
            else if (value.second == true) dialogBinding.cbOptionTwo
            else dialogBinding.cbOptionOne
            cb.isChecked = true
        }
    }
}
