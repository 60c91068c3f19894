/*
 * Gson model of a user object that converts itself into the domain UserVO, copying fields one to
 * one and mapping the nested profile through ProfileDto's own converter.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.UserVO

data class UserDto (
    @SerializedName("id") val id: Int?,
    @SerializedName("uuid") val uuid: Int = 0,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("is_active") val isActive: Int?,
    @SerializedName("last_login_at") val lastLoginAt: String?,
    @SerializedName("email_verified_at") val emailVerifiedAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("profile") val profile: ProfileDto?
) {
    /**
     * createdAt and updatedAt are not passed into UserVO, and a null profile stays null instead of
     * being mapped.
     */
    fun toUserVO(): UserVO {
        return UserVO(
            uuid = uuid,
            idd = id,
            name = name,
            phone = phone,
            email = email,
            profile = profile?.toProfileVO(),
            isActive = isActive,
            lastLoginAt = lastLoginAt,
            emailVerifiedAt = emailVerifiedAt
        )
    }
}
