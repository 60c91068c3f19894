/*
 * Auth action carrying the changed password text as a plain string.
 */
package app.auth.events

import auth.AuthAction

data class PasswordChanged(
    val password: String,
) : AuthAction()
