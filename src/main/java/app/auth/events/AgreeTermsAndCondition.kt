package app.auth.events

import app.signup.SignupEvent

/**
 * Terms and conditions agreement change
 * */
data class AgreeTermsAndCondition(
    val agreeTermsAndCondition: String,
) : SignupEvent(0)
