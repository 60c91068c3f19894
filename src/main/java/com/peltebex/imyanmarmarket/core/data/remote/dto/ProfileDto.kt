/*
 * Holds a profile record that Gson fills from snake_case JSON keys, and turns it into the domain
 * ProfileVO. Each property is bound to its JSON key by @SerializedName, so a Kotlin property can
 * be renamed without changing the parsed JSON. After parsing, callers use toProfileVO to pass a
 * smaller set of fields on to the domain layer.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO

/**
 * Every field except uuid is nullable, so a missing or null key in the JSON leaves that field null
 * and does not fail parsing. uuid is a non-null Int and reads 0 when its key is absent, so 0
 * cannot be told apart from a missing value.
 */
data class ProfileDto(
    @SerializedName("uuid")
    val uuid: Int = 0,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("facebook")
    val facebook: String?,
    @SerializedName("medium_cover")
    val mediumCover: String?,
    @SerializedName("medium_cover_url")
    val mediumCoverUrl: String?,
    @SerializedName("medium_img")
    val mediumImg: String?,
    @SerializedName("medium_img_url")
    val mediumImgUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("original_cover")
    val originalCover: String?,
    @SerializedName("original_cover_url")
    val originalCoverUrl: String?,
    @SerializedName("original_img")
    val originalImg: String?,
    @SerializedName("original_img_url")
    val originalImgUrl: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("telegram")
    val telegram: String?,
    @SerializedName("thumbnail_cover")
    val thumbnailCover: String?,
    @SerializedName("thumbnail_cover_url")
    val thumbnailCoverUrl: String?,
    @SerializedName("thumbnail_img")
    val thumbnailImg: String?,
    @SerializedName("thumbnail_img_url")
    val thumbnailImgUrl: String?,
    @SerializedName("tiktok")
    val tiktok: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("viber")
    val viber: String?,
    @SerializedName("website")
    val website: String?
) {
    // Builds a new ProfileVO on each call with named arguments and does not change this object. A
    // field added to ProfileDto reaches the domain model only if it is also listed here.
    fun toProfileVO(): ProfileVO {
        // Only the prebuilt URL fields reach ProfileVO, thumbnail and medium URLs under their own
        // names. The original_* fields, the bare path fields and the timestamps are dropped, so
        // nulls pass through unchanged.
        return ProfileVO(
            uuid = uuid,
            id = id,
            userId = userId,
            name = name,
            address = address,
            phone = phone,
            thumbnailImgUrl = thumbnailImgUrl,
            thumbnailCoverUrl = thumbnailCoverUrl,
            facebook = facebook,
            tiktok = tiktok,
            telegram = telegram,
            viber = viber,
            website = website,
            mediumCoverUrl = mediumCoverUrl,
            mediumImgUrl = mediumImgUrl,
        )
    }
}
