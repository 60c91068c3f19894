/*
 * Gson model of a category, converted into the domain CategoryVO by toCategoryVO.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

data class CategoryDto(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: Any?,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name_en")
    val nameEn: String?,
    @SerializedName("name_mm")
    val nameMm: String?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("photo_url")
    val photoUrl: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
) {
    /**
     * Turns the integer id into a string (7 becomes "7") and copies both names, order and
     * photoUrl. The timestamps, slug, photo and deletedAt are dropped. order is passed by
     * position, so it must stay in CategoryVO's fourth parameter slot.
     */
    fun toCategoryVO() = CategoryVO(
        id = id.toString(),
        nameMm = nameMm,
        nameEn = nameEn,
        order, photoUrl = photoUrl
    )
}
