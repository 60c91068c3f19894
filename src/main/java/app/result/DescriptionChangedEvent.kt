/*
 * Account action carrying a possibly null description, built with AccountAction(12).
 */
package app.result

import action.AccountAction

data class DescriptionChangedEvent(val desc: String?) : AccountAction(12)
