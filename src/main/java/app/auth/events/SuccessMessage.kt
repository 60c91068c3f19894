package app.auth.events

/**
 * Represents a success result with an optional message
 */
data class SuccessMessage(val successMsg: String?) : AuthResult() {

    // Printed under the short event name
    override fun toString(): String = "Success(successMsg=$successMsg)"
}
