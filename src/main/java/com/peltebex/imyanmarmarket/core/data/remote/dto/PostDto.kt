/*
 * Describes one marketplace post as it arrives in JSON, with each property bound to its JSON key
 * by SerializedName. Nested objects are held as their own DTO types, and related posts reuse this
 * same class. toPostVO turns the whole tree into the domain PostVO, so screens and other layers
 * never work with the raw transport shape.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

data class PostDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("uuid") val uuid: Int,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("original_img") val originalImg: String?,
    @SerializedName("medium_img") val mediumImg: String?,
    @SerializedName("thumbnail_img") val thumbnailImg: String?,
    @SerializedName("views") val views: Int?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("comments_count") val commentsCount: Int?,
    @SerializedName("thumbnail_img_url") val thumbnailImgUrl: String?,
    @SerializedName("medium_img_url") val mediumImgUrl: String?,
    @SerializedName("original_img_url") val originalImgUrl: String?,
    @SerializedName("user") val user: UserDto?,
    @SerializedName("comments") val comments: List<CommentDto>?,
    @SerializedName("category") val category: CategoryDto?,
    @SerializedName("promotion") val promotion: PromotionDto?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("condition") val condition: Int?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("price") val price: Long?,
    @SerializedName("relatedSells") val relatedSells: List<PostDto>?,
    @SerializedName("sale_photos") val salePhotos: List<SalePhotoDto>?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("seller_location") val sellerLocation: Int?,
    @SerializedName("is_promotion") val isPromotion: Boolean = false,
    @SerializedName("promotion_price") val promotionPrice: Long = 0,
    @SerializedName("end_point") val endPoint: String?,
    @SerializedName("isFavourited") val isFavourited: Boolean?,
    @SerializedName("updated_diff_status") val updatedDiffStatus: Int?
) {
    // Arguments are passed by position in PostVO's constructor order, which differs from this
    // class's order (uuid before id, categoryId fourth), so reordering PostVO's parameters means
    // reordering this list too. Nested user, category, promotion and photos are converted only
    // when present. Null lists stay null rather than becoming empty. relatedSells recurses through
    // this same method, so the depth follows the JSON nesting. A missing isFavourited becomes
    // false.
    fun toPostVO(): PostVO = PostVO(
        uuid,
        id,
        userId,
        categoryId,
        title,
        description,
        sellerLocation,
        isPromotion,
        promotionPrice,
        status,
        createdAt,
        updatedAt,
        price,
        views,
        commentsCount,
        user?.toUserVO(),
        category?.toCategoryVO(),
        promotion?.toPromotionVO(),
        salePhotos?.map { it.toSalePhotoVO() },
        condition,
        relatedSells?.map { it.toPostVO() },
        phone,
        endPoint,
        isFavourited ?: false,
        updatedDiffStatus
    )
}
