/*
 * AccountAction built with 1 carrying a token; toString labels it "Submit".
 */
package app.profile

import app.action.AccountAction

data class SubmitTokenAction(val token: String) : AccountAction(1) {
    override fun toString() = "Submit(token=$token)"
}
