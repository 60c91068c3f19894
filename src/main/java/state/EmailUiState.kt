package state

/** The forgot-password form: the phone or email and its error. */
data class EmailUiState(val phoneOrEmail: String, val error: String?)
