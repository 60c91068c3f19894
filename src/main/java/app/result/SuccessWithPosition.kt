/*
 * Success variant of ResultWithPosition pairing a message with an integer position.
 */
package app.result

data class SuccessWithPosition(
    val successMsg: String,
    val position: Int
) : ResultWithPosition()
