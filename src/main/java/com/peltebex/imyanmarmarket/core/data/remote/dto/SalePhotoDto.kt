/*
 * Holds one sale photo as parsed by Gson from the API's snake_case keys, then reduces it to the
 * domain SalePhotoVO. None of the fields has a default value.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO

data class SalePhotoDto(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("medium_img")
    val mediumImg: String?,
    @SerializedName("medium_img_url")
    val mediumImgUrl: String?,
    @SerializedName("original_img")
    val originalImg: String?,
    @SerializedName("original_img_url")
    val originalImgUrl: String?,
    @SerializedName("sale_id")
    val saleId: Int?,
    @SerializedName("thumbnail_img")
    val thumbnailImg: String?,
    @SerializedName("thumbnail_img_url")
    val thumbnailImgUrl: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
) {
    /**
     * Passes on only the ids and the three image URLs. The timestamps and the plain medium,
     * original and thumbnail image values stay in this object, and any null is copied as it is.
     */
    fun toSalePhotoVO(): SalePhotoVO{
        return SalePhotoVO(
            id = id,
            saleId  = saleId,
            thumbnailImgUrl = thumbnailImgUrl,
            mediumImgUrl = mediumImgUrl,
            originalImgUrl =  originalImgUrl,
        )
    }
}
