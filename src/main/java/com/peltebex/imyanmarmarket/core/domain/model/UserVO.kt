/*
 * Describes a user account with contact details, profile, activity data and post counts.
 */
package com.peltebex.imyanmarmarket.core.domain.model

import java.io.Serializable

/**
 * Java serialization also writes the profile field, so its value must be serializable too; profile
 * is the only property that can be reassigned.
 */
data class UserVO(
    val uuid: Int = 0,
    val idd: Int?,
    val name: String?,
    val phone: String?,
    val email: String?,
    var profile: ProfileVO?,
    val isActive: Int?,
    val lastLoginAt: String?,
    val emailVerifiedAt: String?,
    val userSellPostsCount: Int? = 0,
    val userBuyPostsCount: Int? = 0
) : Serializable
