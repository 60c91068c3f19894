/*
 * Auth action holding a token, a required buyId and a nullable screenType.
 */
package app.result

import auth.AuthAction

data class SubmitScreen(
    val token: String,
    val buyId: Int,
    val screenType: String?
) : AuthAction()
