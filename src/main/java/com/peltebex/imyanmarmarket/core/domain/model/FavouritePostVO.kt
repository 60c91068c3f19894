/*
 * Carries the same favourite link as FavouritePostListVO, but without its deletion and creation
 * timestamps.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class FavouritePostVO(
    val id: Int?,
    val userId: Int?,
    val postType: String?,
    val postId: Int?,
    val post: PostVO?,
)
