/*
 * Success variant of ResultBase that carries a single success message string.
 */
package app.result

data class SuccessResult(val successMsg: String) : ResultBase()
