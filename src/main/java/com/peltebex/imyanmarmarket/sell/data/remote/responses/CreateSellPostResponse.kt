/*
 * Gson-mapped wrapper for the one created sell post DTO under the data key; null when absent.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.sell.data.remote.dto.CreateSellPostDto

data class CreateSellPostResponse(
    @SerializedName("data")
    val data: CreateSellPostDto?
)
