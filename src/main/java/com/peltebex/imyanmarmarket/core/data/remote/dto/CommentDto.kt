/*
 * Maps one comment from the server's JSON onto CommentVO field by field, with its replies
 * converted the same way.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

/**
 * Every field is nullable, so a key absent from the JSON leaves that field null.
 */
data class CommentDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("buy_id") val buyId: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("parent_id") val parentId: Int?,
    @SerializedName("thumbnail_img_url") val thumbnailImgUrl: String?,
    @SerializedName("replies") val replies: List<CommentDto>?,
    @SerializedName("user") val user: UserDto?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("medium_img_url") val mediumImgUrl: String?,
    @SerializedName("updated_status") val updatedStatus: Int?,
    @SerializedName("parent_user_name") val parentUserName: String?
) {
    /**
     * The arguments are positional, so their order must match CommentVO's constructor. Replies
     * convert recursively, one level for each level of nesting in the JSON; null replies or a null
     * user stay null rather than becoming empty.
     */
    fun toCommentVO(): CommentVO = CommentVO(
        id, userId, buyId, description, parentId, thumbnailImgUrl, replies?.map { it.toCommentVO() },
        user?.toUserVO(), createdAt, updatedAt, mediumImgUrl, updatedStatus, parentUserName
    )
}
