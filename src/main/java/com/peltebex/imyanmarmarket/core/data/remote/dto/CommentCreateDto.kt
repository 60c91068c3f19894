/*
 * Gson wrapper whose "comment" key holds a nullable CommentDto.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentCreateDto(
    @SerializedName("comment")
    val comment: CommentDto?
)
