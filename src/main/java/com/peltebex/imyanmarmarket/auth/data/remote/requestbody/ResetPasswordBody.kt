/*
 * Reset request body: email, numeric code, and the new password entered twice.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.requestbody

data class ResetPasswordBody(
    val email: String?,
    val code: Int?,
    val password: String?,
    val password_confirmation: String?
)
