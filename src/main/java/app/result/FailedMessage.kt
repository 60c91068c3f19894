/*
 * Failure variant of ResultWithPosition holding only an error message, no position.
 */
package app.result

data class FailedMessage(val errorMsg: String) : ResultWithPosition()
