/*
 * Describes one image by an optional id and four nullable size variants.
 */
package com.peltebex.imyanmarmarket.sell.domain.model

data class CarsImageVO(
    val id: Int?,
    val small: String?,
    val thumb: String?,
    val medium: String?,
    val large: String?
)
