package state

/** The enter-code form: the code and its error. */
data class OtpUiState(val code: Int?, val error: String?)
