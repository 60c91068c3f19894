package app.auth.events

import app.auth.NewPasswordFormEvent as c_2

/**
 * toString drops the Action suffix, so logs show the plain event name.
 */
data class PasswordConfirmationChangedAction(
    val passwordConfirmation: String,
) : c_2() {

    // Printed under the short event name
    override fun toString(): String = "PasswordConfirmationChanged(passwordConfirmation=$passwordConfirmation)"
}
