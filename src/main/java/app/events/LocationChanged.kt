/*
 * AuthAction data class wrapping one location string, with copy and equality generated from it.
 */
package app.events

import auth.AuthAction

data class LocationChanged(
    val location: String,
) : AuthAction()
