package app.auth.events

import app.signup.SignupEvent

/**
 *Represents a phone number changed state
 * */
data class PhoneNumberChanged(
    val phoneNumber: String,
) : SignupEvent(0)
