/*
 * SellEvent subtype carrying a single error message string, with equality compared by value.
 */
package app.events

data class Failed(
    val errorMsg: String,
) : SellEvent()
