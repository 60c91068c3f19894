/*
 * Maps a Gson-parsed car image with an id and four size-named strings to CarsImageVO.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.sell.domain.model.CarsImageVO

data class CarsImageDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("small")
    val small: String?,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("medium")
    val medium: String?,
    @SerializedName("large")
    val large: String?
) {
    /**
     * A one-to-one field copy; nulls pass through unchanged, since every field here is nullable.
     */
    fun toCarsImageVO() = CarsImageVO(
        id = id,
        small = small,
        thumb = thumb,
        medium = medium,
        large = large
    )
}
