package app.auth.events

import app.auth.ForgotPasswordFormEvent as d_2

/**
 * Email or phone number text field action
 * */
data class PhoneOrEmailChangedAction(
    val phoneOrEmail: String,
) : d_2() {

    // Printed under the short event name
    override fun toString(): String = "PhoneOrEmailChanged(phoneOrEmail=$phoneOrEmail)"
}
