/*
 * AuthAction data class carrying the phone value as a plain String rather than a number.
 */
package app.events

import auth.AuthAction

data class PhoneChanged(
    val phone: String,
) : AuthAction()
