/*
 * Gson wrapper whose "buy" JSON field maps to a nullable SellDetailDto.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.SellDetailDto

data class CreateBuyPostDto(
    @SerializedName("buy")
    val buy: SellDetailDto?
)
