package app.flow

import app.state.ToggleState

class FormErrorMessageUpdater(private val owner: SellPostListFragment) {

    /**
     * Shows the message for the first flagged error, in the order name, email, password, address,
     * zip. With no flag set, the text is left unchanged.
     */
    suspend fun update(state: ToggleState) {
        when {
            state.nameError == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951999)
            }

            state.emailError == true -> {
                owner.binding!!.messageView.text = owner.getString(2131952000)
            }

            state.passwordError == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951998)
            }

            state.addressError == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951997)
            }

            state.zipError == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951996)
            }
        }
    }
}
