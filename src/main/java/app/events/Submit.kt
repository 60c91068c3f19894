/*
 * AuthAction data class bundling a token string, an integer sellId and a nullable screenType.
 */
package app.events

import auth.AuthAction

data class Submit(
    val token: String,
    val sellId: Int,
    val screenType: String?
) : AuthAction()
