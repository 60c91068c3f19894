/*
 * Describes one listing by nullable id, slug, title, Long price and CarsImageVO list.
 */
package com.peltebex.imyanmarmarket.sell.domain.model

data class CarsListingVO(
    val id: Int?,
    val slug: String?,
    val title: String?,
    val price: Long?,
    val images: List<CarsImageVO>?
)
