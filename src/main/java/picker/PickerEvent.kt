package picker

/** Base of the promotion date/time picker events (R8 merged sealed base; [kind] tells them apart). */
abstract class PickerEvent(val kind: Int)
