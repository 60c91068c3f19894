/*
 * Request body for a comment, with every field optional and null by default.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.requestbody

data class CreateCommentBody(
    val desc: String? = null,
    val buyId: Int? = null,
    val parentId: Int? = null,
    val photo: String? = null
)
