/*
 * Gson request body for a profile update, sending name, phone, address and social or website
 * contact fields, each nullable and mapped to its lowercase JSON key.
 */
package com.peltebex.imyanmarmarket.account.data.remote.requestbody

import com.google.gson.annotations.SerializedName

data class ProfileInfoUpdateBody(
    @SerializedName("name")
    val name: String?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("address")
    val address: String?,

    @SerializedName("facebook")
    val facebook: String?,

    @SerializedName("tiktok")
    val tiktok: String?,

    @SerializedName("telegram")
    val telegram: String?,

    @SerializedName("viber")
    val viber: String?,

    @SerializedName("website")
    val website: String?
)
