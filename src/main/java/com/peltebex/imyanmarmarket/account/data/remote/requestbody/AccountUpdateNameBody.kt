/*
 * Gson request body carrying the new name for an account-name update.
 */
package com.peltebex.imyanmarmarket.account.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class AccountUpdateNameBody(
    @SerializedName("name")
    val name: String?
)
