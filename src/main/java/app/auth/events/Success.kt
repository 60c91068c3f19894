package app.auth.events

/**
 * State holding an optional success message
 */
data class Success(
    val successMsg: String?,
) : ForgotPasswordEvent()
