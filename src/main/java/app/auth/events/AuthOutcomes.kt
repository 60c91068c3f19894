package app.auth.events

/** Outcome of a login request. */
abstract class LoginEvent

object LoginSuccess : LoginEvent()

object LoginFailure : LoginEvent()

/** Outcome of a register request. */
abstract class RegisterUiState

object RegisterLoading : RegisterUiState()

object RegisterSuccess : RegisterUiState()

object RegisterFailure : RegisterUiState()

/** Outcome of a send-code request; [Success] carries the server's message. */
abstract class ForgotPasswordEvent

object ForgotPasswordFailure : ForgotPasswordEvent()

/** Outcome of a verify-code request; [SuccessMessage] carries the server's message. */
abstract class AuthResult

object OtpFailure : AuthResult()

/** Outcome of a reset-password request; [SuccessState] carries the server's message. */
abstract class PasswordResetEvent

object NewPasswordFailure : PasswordResetEvent()
