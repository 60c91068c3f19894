/*
 * Account action carrying a possibly null photo string, built with AccountAction(12).
 */
package app.result

import action.AccountAction

data class PhotoChangedEvent(val photo: String?) : AccountAction(12)
