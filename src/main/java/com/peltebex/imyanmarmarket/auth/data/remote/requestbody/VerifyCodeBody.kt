/*
 * Request body pairing an email with the numeric code to check.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.requestbody

data class VerifyCodeBody(
    val email: String?,
    val code: Int?
)
