/*
 * Holds a favourite record and the status reply that wraps it, and turns that reply into a
 * FavouriteDataVO.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.FavouriteDataVO

data class FavouriteDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("post_id") val postId: Int?,
    @SerializedName("post_type") val postType: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?
)

data class FavouriteDataDto(
    @SerializedName("status") val status: Int,
    @SerializedName("favourite") val favourite: FavouriteDto?
)

/**
 * favourite is handed on as the FavouriteDto itself, not converted, and status is the one
 * non-nullable field.
 */
fun FavouriteDataDto.toFavouriteDataVO() = FavouriteDataVO(status, favourite)
