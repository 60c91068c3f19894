package state

/** The register form: each field with its error. */
data class AuthUiState(
    val fullName: String,
    val fullNameError: String?,
    val phoneNumber: String,
    val phoneNumberError: String?,
    val email: String,
    val emailError: String?,
    val password: String,
    val passwordError: String?,
    val passwordConfirmation: String,
    val passwordConfirmationError: String?,
    val agreeTermsAndCondition: String,
    val agreeTermsAndConditionError: String?
)
