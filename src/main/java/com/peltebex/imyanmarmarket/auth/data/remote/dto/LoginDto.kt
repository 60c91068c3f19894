/*
 * Holds the token and user parsed from a login reply and converts them into the domain LoginVO.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.auth.domain.model.LoginVO
import com.peltebex.imyanmarmarket.core.data.remote.dto.UserDto

data class LoginDto(
    @SerializedName("token") val token: String?,
    @SerializedName("user") val user: UserDto?
) {
    fun toLoginVO(): LoginVO {
        // A null user stays null instead of failing; the token passes through unchanged.
        return LoginVO(token, user?.toUserVO())
    }
}
