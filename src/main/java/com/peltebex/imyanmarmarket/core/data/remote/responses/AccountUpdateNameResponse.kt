/*
 * Gson wrapper for a reply whose "data" key carries one user, null when absent.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.UserDto

data class AccountUpdateNameResponse(
    @SerializedName("data") val data: UserDto?
)
