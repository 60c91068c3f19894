/*
 * PickerEvent subtype, built with argument 0, carrying hour and minute strings plus a nullable
 * isAM flag.
 */
package app.events

import picker.PickerEvent

data class TimeChanged(
    val hour: String,
    val minute: String,
    val isAM: Boolean?,
) : PickerEvent(0)
