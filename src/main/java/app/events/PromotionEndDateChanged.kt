/*
 * AuthAction data class carrying a promotion end date as an unparsed String.
 */
package app.events

import auth.AuthAction

data class PromotionEndDateChanged(
    val endDate: String
) : AuthAction()
