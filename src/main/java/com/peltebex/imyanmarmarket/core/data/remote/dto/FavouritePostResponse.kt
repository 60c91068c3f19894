/*
 * Reads a paged list of favourited posts: the response wraps one page, each item wraps a PostDto,
 * and the conversion methods turn the page and its items into view objects, converting every item
 * on the way.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.FavouritePostDataVO
import com.peltebex.imyanmarmarket.core.domain.model.FavouritePostListVO

data class FavouritePostResponse(
    @SerializedName("data") val data: FavouritePostDataDto
)

data class FavouritePostDataDto(
    @SerializedName("current_page") val currentPage: Int?,
    @SerializedName("data") val data: List<FavouritePostDto>?,
    @SerializedName("first_page_url") val firstPageUrl: String?,
    @SerializedName("from") val from: Int?,
    @SerializedName("last_page") val lastPage: Int?,
    @SerializedName("next_page_url") val nextPageUrl: String?,
    @SerializedName("total") val total: Int?
) {
    /**
     * Arguments are positional and follow FavouritePostDataVO's constructor order; null data stays
     * null, and an empty list gives an empty list.
     */
    fun toFavouritePostDataVO() =
        FavouritePostDataVO(currentPage, data?.map { it.toFavouritePostListVO() }, firstPageUrl, from, lastPage, nextPageUrl, total)
}

data class FavouritePostDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("post_type") val postType: String?,
    @SerializedName("post_id") val postId: Int?,
    @SerializedName("deleted_at") val deletedAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("post") val post: PostDto?
) {
    /**
     * A missing post gives a null post in the item, while the item's own ids and dates are still
     * copied.
     */
    fun toFavouritePostListVO() = FavouritePostListVO(id, userId, postType, postId, deletedAt, createdAt, post?.toPostVO())
}
