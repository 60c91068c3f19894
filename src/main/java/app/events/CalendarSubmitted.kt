package app.events

import picker.PickerEvent

/** The promotion date and time were confirmed: build the date-time text from the picked parts. */
object CalendarSubmitted : PickerEvent(0)
