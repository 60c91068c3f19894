package app.auth

/** Base of the forgot-password form events (R8 had merged it into a Glide class). */
abstract class ForgotPasswordFormEvent
