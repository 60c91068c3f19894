/*
 * Describes one photo of a sale at three image sizes; ids and URLs are all nullable, and the class
 * is Java-serializable.
 */
package com.peltebex.imyanmarmarket.core.domain.model

import java.io.Serializable

data class SalePhotoVO(
    val id: Int?,
    val saleId: Int?,
    val thumbnailImgUrl: String?,
    val isSelected:Boolean=false,
    val mediumImgUrl: String?,
    val originalImgUrl: String?,
):Serializable
