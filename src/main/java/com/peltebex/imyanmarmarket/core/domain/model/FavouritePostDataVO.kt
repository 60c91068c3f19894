/*
 * One page of favourite post entries, with page numbers, total count and page URLs, all nullable.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class FavouritePostDataVO(
    val currentPage: Int?,
    val data: List<FavouritePostListVO>?,
    val firstPageUrl: String?,
    val from: Int?,
    val lastPage: Int?,
    val nextPageUrl: String?,
    val total: Int?,
)
