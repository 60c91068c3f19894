/*
 * Gson request body for a password change, sending the old password, the new password and its
 * confirmation under snake_case keys.
 */
package com.peltebex.imyanmarmarket.account.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class AccountUpdatePasswordBody(
    @SerializedName("old_password")
    val oldPassword: String?,

    @SerializedName("password")
    val password: String?,

    @SerializedName("password_confirmation")
    val passwordConfirmation: String?
)
