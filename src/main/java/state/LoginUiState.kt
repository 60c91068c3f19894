package state

/** The login form: each field with its error, and whether the form is enabled. */
data class LoginUiState(
    val phoneOrEmail: String,
    val phoneOrEmailError: String?,
    val password: String,
    val passwordError: String?,
    val isEnabled: Boolean
)
