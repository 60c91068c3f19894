/*
 * Gson request body that names a post by its post_uuid and post_type JSON keys; both fields
 * default to null.
 */
package com.peltebex.imyanmarmarket.core.data.remote.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FavouriteRequestBody(
    @SerializedName("post_uuid")
    val postUuid: Int? = null,

    @SerializedName("post_type")
    val postType: String? = null
) : Serializable
