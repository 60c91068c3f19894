/*
 * Carries a password string as a ChangePasswordAction built with 0.
 */
package app.profile

import base.ChangePasswordAction

data class PasswordChanged(val password: String) : ChangePasswordAction(0)
