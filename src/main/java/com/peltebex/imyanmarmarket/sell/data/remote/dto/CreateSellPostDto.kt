/*
 * Wraps one nullable SellDetailDto under the JSON key sale.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.SellDetailDto

data class CreateSellPostDto(
    @SerializedName("sale")
    val sale: SellDetailDto?
)
