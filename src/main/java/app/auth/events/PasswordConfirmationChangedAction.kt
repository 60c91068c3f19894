package app.auth.events

import app.auth.NewPasswordFormEvent

/**
 * toString drops the Action suffix, so logs show the plain event name.
 */
data class PasswordConfirmationChangedAction(
    val passwordConfirmation: String,
) : NewPasswordFormEvent() {

    // Printed under the short event name
    override fun toString(): String = "PasswordConfirmationChanged(passwordConfirmation=$passwordConfirmation)"
}
