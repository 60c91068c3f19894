/*
 * Carries an old-password string as a ChangePasswordAction built with 0.
 */
package app.profile

import base.ChangePasswordAction

data class OldPasswordChanged(val oldPassword: String) : ChangePasswordAction(0)
