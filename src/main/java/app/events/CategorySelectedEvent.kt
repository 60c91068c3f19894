/*
 * Form event carrying the picked category as an Int, compared by value.
 */
package app.events

import auth.AuthAction

data class CategorySelectedEvent(
    val category: Int,
) : AuthAction()
