/*
 * Nullable status and message returned by the send-code, verify-code and reset-password calls.
 */
package com.peltebex.imyanmarmarket.auth.domain.model

data class NewPasswordVO(
    val status:Int?,
    val message:String?
)
