package state

/** The new-password form: each field with its error. */
data class ResetPasswordUiState(
    val password: String,
    val passwordError: String?,
    val passwordConfirmation: String,
    val passwordConfirmationError: String?
)
