/*
 * Request body for editing a comment's description or photo, both optional.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.requestbody

data class UpdateCommentBody(
    val desc: String? = null,
    val photo: String? = null
)
