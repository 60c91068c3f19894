/*
 * Auth action carrying the changed phone-or-email text in one string.
 */
package app.auth.events

import auth.AuthAction

data class PhoneOrEmailChanged(
    val phoneOrEmail: String,
) : AuthAction()
