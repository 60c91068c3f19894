/*
 * Java-Serializable profile record, and all fields but uuid are nullable.
 */
package com.peltebex.imyanmarmarket.core.domain.model

import java.io.Serializable

/**
 * uuid and both post counts default to 0 when omitted, but the counts still accept an explicit
 * null.
 */
data class ProfileVO(
    val uuid: Int = 0,
    val id: Int?,
    val userId: Int?,
    val name: String?,
    val address: String?,
    val phone: String?,
    val thumbnailImgUrl: String?,
    val thumbnailCoverUrl: String?,
    val facebook: String?,
    val tiktok: String?,
    val telegram: String?,
    val viber: String?,
    val website: String?,
    val mediumImgUrl: String?,
    val mediumCoverUrl: String?,
    val userSellPostsCount: Int? = 0,
    val userBuyPostsCount: Int? = 0
): Serializable
