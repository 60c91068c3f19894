/*
 * Serializable data class wrapping a nullable list of sale photos, empty by default.
 */
package com.peltebex.imyanmarmarket.sell.presentation.constants

import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO
import java.io.Serializable

data class SalePhotoArg(
    val salePhotos: List<SalePhotoVO>? = emptyList()
) : Serializable
