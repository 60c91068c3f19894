/*
 * Data class event carrying one day string, built as a PickerEvent with argument 0.
 */
package app.events

import picker.PickerEvent

data class DayChanged(
    val day: String,
) : PickerEvent(0)
