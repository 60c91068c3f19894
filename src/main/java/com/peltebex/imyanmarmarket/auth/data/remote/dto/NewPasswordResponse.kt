/*
 * Holds the message and status of a password reply and maps them into a NewPasswordVO.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.auth.domain.model.NewPasswordVO

data class NewPasswordResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("status") val status: Int?
) {
    fun toResetPasswordVO(): NewPasswordVO {
        // The constructor takes status first, then message, which is the reverse of the field
        // order.
        return NewPasswordVO(status, message)
    }
}
