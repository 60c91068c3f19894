/*
 * Carries a password-confirmation string as a ChangePasswordAction built with 0.
 */
package app.profile

import base.ChangePasswordAction

data class PasswordConfirmationChanged(val passwordConfirmation: String) : ChangePasswordAction(0)
