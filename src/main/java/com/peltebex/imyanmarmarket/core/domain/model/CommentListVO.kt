/*
 * Holds one page of comments with its paging counters, all nullable.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class CommentListVO(
    val currentPage: Int?,
    val lastPage: Int?,
    val total: Int?,

    val data: List<CommentVO>?
)
