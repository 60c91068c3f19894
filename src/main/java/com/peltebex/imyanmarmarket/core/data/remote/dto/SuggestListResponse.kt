/*
 * Gson wrapper whose nullable data holds the suggestion list under key "data".
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SuggestListResponse(
    @SerializedName("data") val data: List<SuggestDto>?
)
