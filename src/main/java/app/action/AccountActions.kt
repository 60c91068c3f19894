package app.action

/** Base of the delete-account form events (PasswordChangedAction, SubmitTokenAction). */
abstract class AccountAction(val kind: Int)

/** Base of the change-name form events (NameChangedEvent, SubmitTokenEvent). */
abstract class AuthAction
