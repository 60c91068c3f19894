/*
 * Failure variant of ResultBase that carries a single error message string.
 */
package app.result

data class FailedResult(val errorMsg: String) : ResultBase()
