/*
 * AuthAction data class carrying a promotion start date as an unparsed String.
 */
package app.events

import auth.AuthAction

data class PromotionStartDateChanged(
    val startDate: String
) : AuthAction()
