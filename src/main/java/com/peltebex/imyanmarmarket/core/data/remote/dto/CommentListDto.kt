/*
 * Holds one page of comments with its paging numbers and turns it into a CommentListVO, converting
 * each comment; null data stays null.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.CommentListVO

data class CommentListDto(
    @SerializedName("current_page") val currentPage: Int?,
    @SerializedName("last_page") val lastPage: Int?,
    @SerializedName("total") val total: Int?,
    @SerializedName("data") val data: List<CommentDto>?
) {
    fun toCommentListVO() = CommentListVO(currentPage, lastPage, total, data?.map { it.toCommentVO() })
}
