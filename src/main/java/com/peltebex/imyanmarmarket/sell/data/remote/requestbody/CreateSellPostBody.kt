/*
 * Holds the fields sent to create a sell post, mostly nullable strings, plus editable photos and
 * an integer deletePhotos list that defaults to empty.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.requestbody

import app.sell.model.EditablePhoto

data class CreateSellPostBody(
    val title: String?,
    val condition: String?,
    val categoryId: String?,
    val description: String?,
    val price: String?,
    val phone: String?,
    val location: String?,
    val promotionCheck: String?,
    val promotionName: String?,
    val discountRate: String?,
    val discountPrice: String?,
    val promotionStartDate: String?,
    val promotionEndDate: String?,
    val deletePhotos: List<Int>? = emptyList(),
    val photos: List<EditablePhoto>?
)
