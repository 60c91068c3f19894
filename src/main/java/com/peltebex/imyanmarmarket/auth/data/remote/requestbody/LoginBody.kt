/*
 * Login request body; one identifier field is sent under the "email_phone" key, alongside the
 * password.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("email_phone") val emailPhone: String?,
    @SerializedName("password") val password: String?
)
