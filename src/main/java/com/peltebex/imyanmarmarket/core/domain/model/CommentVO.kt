/*
 * Holds one comment and its replies as a recursive tree of the same type; all fields are nullable,
 * and only id can be reassigned after construction.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class CommentVO(
    var id: Int?,
    val userId: Int?,
    val buyId: Int?,
    val description: String?,
    val parentId: Int?,
    val thumbnailImgUrl: String?,
    val replies: List<CommentVO>?,
    val user: UserVO?,
    val createdAt: String?,
    val updatedAt: String?,
    val mediumImgUrl: String?,
    val updatedStatus: Int?,
    val parentUserName:String?
)
