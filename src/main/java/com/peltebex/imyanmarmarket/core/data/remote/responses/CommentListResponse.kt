/*
 * Gson wrapper whose "data" key carries a CommentListDto, null when the key is absent.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.CommentListDto

data class CommentListResponse(
    @SerializedName("data") val data: CommentListDto?,
)
