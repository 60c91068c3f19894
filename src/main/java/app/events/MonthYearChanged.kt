/*
 * PickerEvent subtype, built with argument 0, that carries one monthYear string.
 */
package app.events

import picker.PickerEvent

data class MonthYearChanged(
    val monthYear: String,
) : PickerEvent(0)
