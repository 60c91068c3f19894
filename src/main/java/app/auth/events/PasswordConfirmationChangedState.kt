package app.auth.events

import app.signup.SignupEvent

/**
 * Password confirmation text field state
 * */
data class PasswordConfirmationChanged(
    val passwordConfirmation: String,
) : SignupEvent(0)
