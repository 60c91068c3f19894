/*
 * Form event carrying a quantity Int; equal quantities give equal events.
 */
package app.events

import auth.AuthAction

data class SellQuantityEvent(
    val quantity: Int,
) : AuthAction()
