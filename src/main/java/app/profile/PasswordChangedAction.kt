/*
 * AccountAction built with 1 carrying a password; toString labels it "PasswordChanged".
 */
package app.profile

import app.action.AccountAction

data class PasswordChangedAction(val password: String) : AccountAction(1) {
    override fun toString() = "PasswordChanged(password=$password)"
}
