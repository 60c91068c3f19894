/*
 * Envelope whose "data" key holds one sell detail, possibly null.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SellPostDetailResponse(
    @SerializedName("data") val data: SellDetailDto?
)
