/*
 * Holds one sell post's detail as Gson reads it from JSON, with each property bound to its key
 * through @SerializedName, and turns it into the domain SellDetailVO. Almost every property is
 * nullable, so a missing key decodes to null instead of failing. toSellDetailVO copies the plain
 * values directly and passes the nested user, photo, category, promotion and related-post objects
 * to their own converters.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO

/**
 * isFavourited is the only property typed as a non-null Boolean; every other property accepts null
 * from the payload.
 */
data class SellDetailDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("uuid") val uuid: Int?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("price") val price: Long?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("condition") val condition: Int?,
    @SerializedName("views") val views: Int?,
    @SerializedName("contact_click") val contactClick: Int?,
    @SerializedName("seller_location") val sellerLocation: Int?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("updated_diff_status") val updatedDiffStatus: Int?,
    @SerializedName("end_point") val endPoint: String?,
    @SerializedName("isFavourited") val isFavourited: Boolean,
    @SerializedName("relatedSells") val relatedSells: List<PostDto>?,
    @SerializedName("is_promotion") val isPromotion: Boolean?,
    @SerializedName("promotion_price") val promotionPrice: Int?,
    @SerializedName("user") val user: UserDto?,
    @SerializedName("sale_photos") val salePhotos: List<SalePhotoDto>?,
    @SerializedName("category") val category: CategoryDto?,
    @SerializedName("promotion") val promotion: PromotionDto?,
    @SerializedName("commentsCount") val commentsCount: Int?
) {
    // A null nested list or object stays null rather than becoming empty or a default. An empty
    // relatedSells list maps to an empty list, and each element of a non-empty one goes through
    // toPostVO in order. No field is renamed or reformatted, so price and the date strings reach
    // the domain model exactly as received.
    fun toSellDetailVO(): SellDetailVO = SellDetailVO(
        id = id,
        uuid = uuid,
        userId = userId,
        categoryId = categoryId,
        title = title,
        slug = slug,
        description = description,
        price = price,
        phone = phone,
        condition = condition,
        views = views,
        contactClick = contactClick,
        sellerLocation = sellerLocation,
        createdAt = createdAt,
        updatedAt = updatedAt,
        updatedDiffStatus = updatedDiffStatus,
        endPoint = endPoint,
        isFavourited = isFavourited,
        isPromotion = isPromotion,
        promotionPrice = promotionPrice,
        relatedSells = relatedSells?.map { it.toPostVO() },
        user = user?.toUserVO(),
        salePhotos = salePhotos?.map { it.toSalePhotoVO() },
        category = category?.toCategoryVO(),
        promotion = promotion?.toPromotionVO(),
        commentsCount = commentsCount
    )
}
