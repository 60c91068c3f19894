/*
 * Gson request body carrying a cover image value under the cover_img key.
 */
package com.peltebex.imyanmarmarket.account.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class ProfileCoverImageUpdateBody(
    @SerializedName("cover_img")
    val coverImg: String?
)
