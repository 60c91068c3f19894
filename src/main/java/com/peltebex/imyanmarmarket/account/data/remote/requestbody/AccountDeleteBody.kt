/*
 * Gson request body holding the password for an account deletion call.
 */
package com.peltebex.imyanmarmarket.account.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class AccountDeleteBody(
    @SerializedName("password")
    val password: String?

)
