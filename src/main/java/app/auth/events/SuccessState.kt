package app.auth.events

/**
 * Represents a success result with an optional message
 */
data class SuccessState(
    val successMsg: String?,
) : PasswordResetEvent() {

    // Printed under the short event name
    override fun toString(): String = "Success(successMsg=$successMsg)"
}
