/*
 * Gson target for a profile response: the profile sits under the JSON key "data", next to the
 * sell-post and buy-post counts, and each field is nullable.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.ProfileDto

data class ProfileResponse(

    @SerializedName("userSellPostsCount")
    val userSellPostsCount: Int?,
    @SerializedName("userBuyPostsCount")
    val userBuyPostsCount: Int?,
    @SerializedName("data")
    val data: ProfileDto?,
)
