package app.form

/** Base of the enter-code form events. */
abstract class FormEvent
