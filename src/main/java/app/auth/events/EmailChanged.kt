/*
 * Signup event carrying the changed email text as a plain string.
 */
package app.auth.events

import app.signup.SignupEvent

data class EmailChanged(
    val email: String,
) : SignupEvent(0)
