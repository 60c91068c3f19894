/*
 * Auth action carrying a non-null description string and no other state.
 */
package app.result

import auth.AuthAction

data class DescriptionChangedState(val desc: String) : AuthAction()
