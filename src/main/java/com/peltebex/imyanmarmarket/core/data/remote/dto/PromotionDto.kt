/*
 * Holds one promotion record as read from the API by Gson, with each field bound to its snake_case
 * JSON key, and turns it into the domain PromotionVO. Every field is nullable and defaults to
 * null, so a key that is absent from the JSON leaves its field null.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.PromotionVO

data class PromotionDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("sale_id")
    val saleId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("discount_rate")
    val discountRate: Int? = null,
    @SerializedName("discount_price")
    val discountPrice: Long? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
) {
    /**
     * Copies all ten fields one to one into PromotionVO without checking or converting them, so a
     * null stays null and the date fields stay raw strings.
     */
    fun toPromotionVO(): PromotionVO{
        return PromotionVO(
            id = id,
            saleId = saleId,
            name = name,
            discountRate = discountRate,
            discountPrice = discountPrice,
            startDate = startDate,
            endDate = endDate,
            deletedAt = deletedAt,
            createdAt = createdAt,
            updatedAt = updatedAt,
        )
    }
}
