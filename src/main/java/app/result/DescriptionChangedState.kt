package app.result

import action.AuthAction

/**
 * Unlike DescriptionChangedEvent, desc here can never be null.
 */
data class DescriptionChangedState(val desc: String) : AuthAction()
