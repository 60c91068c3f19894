/*
 * Holds one page of posts with its page counters; every field, including the list, is nullable.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class PostListVO(
    val currentPage: Int?,
    val lastPage: Int?,
    val total: Int?,
    val data: List<PostVO>?
)
