/*
 * Maps a Gson-parsed promotion, with two names, start and end date strings and a list of posts, to
 * PromotionPostVO.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.PostDto
import com.peltebex.imyanmarmarket.sell.domain.model.PromotionPostVO

data class PromotionPostDto(
    @SerializedName("name_en")
    val nameEn: String?,
    @SerializedName("name_mm")
    val nameMn: String?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("end_date")
    val endDate: String?,
    @SerializedName("data")
    val data: List<PostDto>
) {
    /**
     * Dates are passed on as unparsed strings, and each PostDto in data converts through toPostVO,
     * keeping list order.
     */
    fun toPromotionPostVO() = PromotionPostVO(
        nameEn = nameEn,
        nameMn = nameMn,
        startDate = startDate,
        endDate = endDate,
        data = data.map { it.toPostVO() }
    )
}
