/*
 * Maps a Gson-parsed car listing, whose fields are all nullable, to the CarsListingVO domain
 * model.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.sell.domain.model.CarsListingVO

data class CarListingDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("price")
    val price: Long?,
    @SerializedName("images")
    val images: List<CarsImageDto>?
) {
    /**
     * Copies each field as is; a null images list stays null, otherwise each image converts
     * through toCarsImageVO in order.
     */
    fun toCarListingVO() = CarsListingVO(
        id = id,
        slug = slug,
        title = title,
        price = price,
        images = images?.map { it.toCarsImageVO() }

    )
}
