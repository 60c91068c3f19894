package app.auth.events

import app.signup.SignupEvent

/**
 * State when the full name text changes
 * */
data class FullNameChanged(
    val fullName: String,
) : SignupEvent(0)
