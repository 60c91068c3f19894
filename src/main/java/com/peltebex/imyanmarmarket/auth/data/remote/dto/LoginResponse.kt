/*
 * Wraps the login payload found under the reply's "data" key.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("data") val data: LoginDto?
)
