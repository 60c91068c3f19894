/*
 * AuthAction data class carrying one title string, with equality and hashCode taken from that
 * field.
 */
package app.events

import auth.AuthAction

data class TitleChanged(
    val title: String,
) : AuthAction()
