/*
 * Gson wrapper whose "data" key carries one ActionSuccessDto, null when the key is missing.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.ActionSuccessDto

data class ActionSuccessResponse(
    @SerializedName("data") val data: ActionSuccessDto?
)
