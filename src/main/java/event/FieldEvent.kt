package event

/** Selects one of five form fields. */
sealed class FieldEvent

object FieldOne : FieldEvent()

object FieldTwo : FieldEvent()

object FieldThree : FieldEvent()

object FieldFour : FieldEvent()

object FieldFive : FieldEvent()
