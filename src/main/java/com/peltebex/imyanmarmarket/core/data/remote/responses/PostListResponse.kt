/*
 * Gson wrapper pairing posts under "data" with an optional promoted post under "promotion"; each
 * is null when missing.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.PostListDto
import com.peltebex.imyanmarmarket.sell.data.remote.dto.PromotionPostDto

data class PostListResponse(
    @SerializedName("data") val data: PostListDto?,
    @SerializedName("promotion") val promotion: PromotionPostDto?
)
