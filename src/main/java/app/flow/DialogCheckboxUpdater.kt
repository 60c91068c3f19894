package app.flow

import app.state.ToggleState

class DialogCheckboxUpdater(private val owner: SellPostListFragment) {

    /**
     * Checks the box for the first flagged error, in the same order as the message. With no flag
     * set, the name box is still checked. Boxes are never unchecked.
     */
    suspend fun update(state: ToggleState) {
        (when {
            state.nameError == true -> {
                owner.dialogBinding.checkboxName
            }

            state.emailError == true -> {
                owner.dialogBinding.checkboxEmail
            }

            state.passwordError == true -> {
                owner.dialogBinding.checkboxPassword
            }

            state.addressError == true -> {
                owner.dialogBinding.checkboxAddress
            }

            state.zipError == true -> {
                owner.dialogBinding.checkboxZip
            }

            else -> {
                owner.dialogBinding.checkboxName
            }
        }).isChecked = true
    }
}
