/*
 * Sets the message view text to one of five string resources, picked by the first true flag in a
 * ToggleState.
 */
package app.flow

import toggle.ToggleState

class FormErrorMessageUpdater(private val owner: SellPostListFragment) {

    suspend fun update(state: ToggleState) {
        // Tested in order, so an earlier true flag wins; with no true flag the text stays as it
        // was, and a null binding makes the !! throw.
        when {
            state.first == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951999)
            }

            state.second == true -> {
                owner.binding!!.messageView.text = owner.getString(2131952000)
            }

            state.third == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951998)
            }

            state.fourth == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951997)
            }

            state.fifth == true -> {
                owner.binding!!.messageView.text = owner.getString(2131951996)
            }
        }
    }
}
