/*
 * Holds one page of posts with current page, last page and total, and converts it to a PostListVO
 * by mapping each PostDto; null data stays null.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.PostListVO

data class PostListDto(
    @SerializedName("current_page") val currentPage: Int?,
    @SerializedName("last_page") val lastPage: Int?,
    @SerializedName("total") val total: Int?,
    @SerializedName("data") val data: List<PostDto>?
) {
    fun toPostListVO() = PostListVO(currentPage, lastPage, total, data?.map { it.toPostVO() })
}
