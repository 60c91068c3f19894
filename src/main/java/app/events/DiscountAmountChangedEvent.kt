/*
 * Form event carrying the discount amount as a Long, compared by value.
 */
package app.events

import auth.AuthAction

data class DiscountAmountChangedEvent(
    val discountAmount: Long,
) : AuthAction()
