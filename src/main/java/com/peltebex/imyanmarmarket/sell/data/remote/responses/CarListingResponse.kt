/*
 * Gson-mapped wrapper holding the car listing DTOs found under a response's data key.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.sell.data.remote.dto.CarListingDto

data class CarListingResponse(
    @SerializedName("data")
    val data: List<CarListingDto>?
)
