package event

/** Switches a pair of flags: [ToggleOn] sets the first, [ToggleOff] the second. */
sealed class ToggleEvent

object ToggleOn : ToggleEvent()

object ToggleOff : ToggleEvent()
