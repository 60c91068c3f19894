/*
 * AuthAction data class whose isPromotion value is held as a String, not a Boolean.
 */
package app.events

import auth.AuthAction

data class PromotionChanged(
    val isPromotion: String
) : AuthAction()
