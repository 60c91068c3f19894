/*
 * Holds a single post's fields along with nested seller, category, promotion, photo and
 * related-post values, so one object carries what a post needs.
 */
package com.peltebex.imyanmarmarket.core.domain.model

/**
 * Only uuid is non-nullable; as a data class, equality compares every field, including the
 * relatedSells list of PostVO values.
 */
data class PostVO(
    val uuid: Int,
    val id: Int?,
    val userId: Int?,
    val categoryId: Int?,
    val title: String?,
    val description: String?,
    val sellerLocation: Int?,
    val isPromotion: Boolean?,
    val promotionPrice: Long?,
    val status: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val price: Long?,
    val views: Int?,
    val commentsCount: Int?,
    val user: UserVO?,
    val category: CategoryVO?,
    val promotion: PromotionVO?,
    val salePhotos: List<SalePhotoVO>?,
    val condition: Int?,
    val relatedSells: List<PostVO>?,
    val phone: String?,
    val endPoint: String?,
    val isFavourited: Boolean?,
    val updatedDiffStatus: Int?
)
