/*
 * Copies the user's name from a UserState into the fragment's input field; a null user or name
 * leaves the field empty, and a null binding throws NullPointerException.
 */
package account.presentation.callbacks

import app.formstate.UserState
import com.google.android.material.textfield.TextInputEditText
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangeAccountNameFragment

class ChangeAccountNameBinder(private val fragment: ChangeAccountNameFragment) {
    suspend operator fun invoke(state: UserState) {
        (fragment.binding!!.inputEditText as TextInputEditText).setText(state.user?.name)
    }
}
