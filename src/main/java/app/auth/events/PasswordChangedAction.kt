package app.auth.events

import app.auth.NewPasswordFormEvent as c_2

/**
 * Password text field action
 * */
data class PasswordChangedAction(
    val password: String,
) : c_2() {

    // Printed under the short event name
    override fun toString(): String = "PasswordChanged(password=$password)"
}
