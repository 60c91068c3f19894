/*
 * Form event carrying a price as a Long; equal prices give equal events.
 */
package app.events

import auth.AuthAction

data class PriceChangedEvent(
    val price: Long,
) : AuthAction()
