/*
 * Gson wrapper whose "data" key carries one post, null when the key is absent.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.PostDto

data class PostDetailResponse(
    @SerializedName("data") val data: PostDto?
)
