/*
 * Checks exactly one of five dialog checkboxes, chosen from the flags of a ToggleState.
 */
package app.flow

import toggle.ToggleState

class DialogCheckboxUpdater(private val owner: SellPostListFragment) {

    suspend fun update(state: ToggleState) {
        (when {
            state.first == true -> {
                owner.dialogBinding.cbOptionOne
            }

            state.second == true -> {
                owner.dialogBinding.cbOptionTwo
            }

            state.third == true -> {
                owner.dialogBinding.cbSortByPromotion
            }

            state.fourth == true -> {
                owner.dialogBinding.cbSortByLowToHigh
            }

            state.fifth == true -> {
                owner.dialogBinding.cbSortByHighToLow
            }

            else -> {
                owner.dialogBinding.cbOptionOne
            }
        }).isChecked = true
    }
}
