/*
 * Carries one post as nullable fields: price stays a String, unlike the Long price in
 * CarsListingVO, and typeSaleRent is a nullable Int.
 */
package com.peltebex.imyanmarmarket.sell.domain.model

data class ImhPostVO(
    val postId: String?,
    val postTitle: String?,
    val postUrl: String?,
    val postPrice: String?,
    val postTypeName: String?,
    val postRegionName: String?,
    val postTownshipName: String?,
    val postPhotoThumbnailPath: String?,
    val typeSaleRent: Int?,
)
