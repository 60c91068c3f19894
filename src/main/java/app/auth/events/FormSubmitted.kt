package app.auth.events

import app.auth.ForgotPasswordFormEvent
import app.auth.NewPasswordFormEvent
import app.form.FormEvent
import app.signup.SignupEvent
import auth.AuthAction

/** The login form was submitted. */
object LoginSubmitted : AuthAction()

/** The register form was submitted. */
object RegisterSubmitted : SignupEvent(0)

/** The forgot-password form was submitted: send a code. */
object ResetPasswordEvent : ForgotPasswordFormEvent()

/** The entered code was confirmed: verify it. */
object ClearCodeEvent : FormEvent()

/** The new-password form was submitted. */
object ResetPasswordSubmitted : NewPasswordFormEvent()
