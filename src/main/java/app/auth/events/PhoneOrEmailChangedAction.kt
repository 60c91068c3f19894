package app.auth.events

import app.auth.ForgotPasswordFormEvent

/**
 * Email or phone number text field action
 * */
data class PhoneOrEmailChangedAction(
    val phoneOrEmail: String,
) : ForgotPasswordFormEvent() {

    // Printed under the short event name
    override fun toString(): String = "PhoneOrEmailChanged(phoneOrEmail=$phoneOrEmail)"
}
