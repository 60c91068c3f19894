package app.auth

/** Base of the new-password form events (R8 had merged it into a Glide class). */
abstract class NewPasswordFormEvent
