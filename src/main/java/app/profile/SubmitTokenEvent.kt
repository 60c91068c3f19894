/*
 * AuthAction carrying a token string; its text form is labelled "Submit".
 */
package app.profile

import app.action.AuthAction

data class SubmitTokenEvent(val token: String) : AuthAction() {
    override fun toString() = "Submit(token=$token)"
}
