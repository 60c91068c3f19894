/*
 * AuthAction data class carrying one promotion name string, with equality compared by value.
 */
package app.events

import auth.AuthAction

data class PromotionNameChanged(
    val promotionName: String
) : AuthAction()
