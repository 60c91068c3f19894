/*
 * Gson wrapper whose "data" key carries favourite data, null when the key is missing.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.FavouriteDataDto

data class FavouriteResponse (
    @SerializedName("data") val data: FavouriteDataDto?
)
