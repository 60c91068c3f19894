/*
 * Gson request body carrying a profile image value under the profile_img key.
 */
package com.peltebex.imyanmarmarket.account.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class ProfileImgUpdateBody(
    @SerializedName("profile_img")
    val profileImg: String?
)
