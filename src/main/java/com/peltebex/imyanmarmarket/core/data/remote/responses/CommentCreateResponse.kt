/*
 * Gson wrapper whose "data" key carries the created comment, null when the key is absent.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.CommentCreateDto

data class CommentCreateResponse(
    @SerializedName("data") val data: CommentCreateDto?,
)
