/*
 * AuthAction carrying a name string; its text form is labelled "NameChanged".
 */
package app.profile

import app.action.AuthAction

data class NameChangedEvent(val name: String) : AuthAction() {
    override fun toString() = "NameChanged(name=$name)"
}
