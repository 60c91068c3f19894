/*
 * Gson response envelope whose "data" field holds a nullable CreateBuyPostDto.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateBuyPostResponse(
    @SerializedName("data")
    val data: CreateBuyPostDto?
)
