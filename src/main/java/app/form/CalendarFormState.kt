/*
 * Immutable snapshot of calendar form fields; dateError and isAM may be null.
 */
package app.form

data class CalendarFormState(
    val day: String,
    val dateError: String?,
    val monthYear: String,
    val hour: String,
    val minute: String,
    val isAM: Boolean?,
)
