/*
 * Gson model that carries only an optional message string under the "message" key.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ActionSuccessDto(
    @SerializedName("message")
    val message: String?
)
