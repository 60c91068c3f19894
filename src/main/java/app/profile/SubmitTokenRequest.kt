/*
 * ChangePasswordAction built with 0 carrying a token; toString labels it "Submit".
 */
package app.profile

import base.ChangePasswordAction

data class SubmitTokenRequest(val token: String) : ChangePasswordAction(0) {
    override fun toString() = "Submit(token=$token)"
}
