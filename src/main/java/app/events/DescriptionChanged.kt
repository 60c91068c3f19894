/*
 * AuthAction data class carrying one description string, with equality compared by that value.
 */
package app.events

import auth.AuthAction

data class DescriptionChanged(
    val desc: String,
) : AuthAction()
