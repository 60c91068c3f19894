package app.auth.events

import app.auth.NewPasswordFormEvent

/**
 * Password text field action
 * */
data class PasswordChangedAction(
    val password: String,
) : NewPasswordFormEvent() {

    // Printed under the short event name
    override fun toString(): String = "PasswordChanged(password=$password)"
}
