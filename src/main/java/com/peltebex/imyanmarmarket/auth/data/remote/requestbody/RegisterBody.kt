/*
 * Registration request body; with no SerializedName tags, the JSON keys follow the property names,
 * snake_case ones included.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.requestbody

data class RegisterBody(
    val name: String?,
    val email: String?,
    val phone: String?,
    val password: String?,
    val password_confirmation: String?,
    val term_condition: String?
)
