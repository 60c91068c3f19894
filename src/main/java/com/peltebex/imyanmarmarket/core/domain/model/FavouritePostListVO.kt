/*
 * One favourite entry that links a user to a post by type and id, with the post itself embedded.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class FavouritePostListVO(
    val id: Int?,
    val userId: Int?,
    val postType: String?,
    val postId: Int?,
    val deletedAt: String?,
    val createdAt: String?,
    val post: PostVO?,
)
