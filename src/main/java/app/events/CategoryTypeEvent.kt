/*
 * Form event carrying a condition Int; equal conditions give equal events.
 */
package app.events

import auth.AuthAction

data class CategoryTypeEvent(
    val condition: Int,
) : AuthAction()
