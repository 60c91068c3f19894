/*
 * Gson-mapped response with success and error flags, their messages and a list of posts;
 * ImhRepoImpl reads only the posts list and maps each entry.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.sell.data.remote.dto.ImhPostDto

data class ImhPostResponse(
    @SerializedName("success")
    val success: Int?,
    @SerializedName("success_msg")
    val successMsg: String?,
    @SerializedName("error")
    val error: Int?,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("posts")
    val posts: List<ImhPostDto>
)
