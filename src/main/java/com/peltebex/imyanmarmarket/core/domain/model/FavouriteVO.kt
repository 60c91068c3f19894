/*
 * Holds one favourite record; every field may be null except post, so each favourite always
 * carries its full PostVO.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class FavouriteVO(
    val userId: Int?,
    val postId: Int?,
    val postType: String?,
    val updatedAt: String?,
    val createdAt: String?,
    val id: Int?,
    val post: PostVO
)
