package app.auth.events

import app.signup.SignupEvent

/**
 * Password text field state
 * */
data class PasswordChangedState(
    val password: String,
) : SignupEvent(0) {

    // Printed under the short event name
    override fun toString(): String = "PasswordChanged(password=$password)"
}
